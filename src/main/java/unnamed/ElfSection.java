/*
 * Public mutable fields, filled directly by each reader's constructor.
 */
package unnamed;

// Written for the ELF readers that return it: one dynamic-section entry, its tag and value.
public abstract class ElfSection {
    public long tag;
    public long value;
}
