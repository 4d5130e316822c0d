package unnamed;

// Written for PlaceholderFragment, the copy that extends it; no members called.
class SwissArmyKnifeKt {
}
