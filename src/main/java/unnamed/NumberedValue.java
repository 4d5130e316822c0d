package unnamed;

// Written for IndexedFactory and NumberedEnum: a value that a number looks up; no members called.
interface NumberedValue {
}
