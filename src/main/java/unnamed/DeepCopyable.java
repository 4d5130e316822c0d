/*
 * A cloneable source value whose copy method returns another DeepCopyable.
 */
package unnamed;

public interface DeepCopyable extends SourceValue, Cloneable {
    DeepCopyable copy();
}
