/*
 * An enum with no constants, whose lookup returns null for every number passed.
 */
package unnamed;

// Written for IndexedFactory: an enum looked up by number. Nothing in the tree names its constants, so it has none.
enum NumberedEnum implements NumberedValue {
    ;

    /** The constant with that number, or null when none has it. */
    static NumberedEnum fromNumber(int number) {
        return null;
    }
}
