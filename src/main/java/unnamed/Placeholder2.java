package unnamed;

// Written for PlaceholderImpl, the copy that implements it; no members called.
interface Placeholder2 {
}
