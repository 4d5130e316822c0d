/*
 * Abstract base that holds a public, mutable timestamp for subclasses.
 */
package unnamed;

public abstract class ElfSegment {

    public long timestamp;

}
