/*
 * Declares a cloneable source holding primary and secondary values, where withSecondary returns a
 * CloneableSource.
 */
package unnamed;

public interface CloneableSource extends BaseCloneable, Cloneable {

    SourceValue getPrimary();

    CloneableSource withSecondary(SourceValue secondary);

    SourceValue getSecondary();
}
