package unnamed;

/**
 * The value that a FlaggedValue holds.
 */
interface StoredValue {
}
