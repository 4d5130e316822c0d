package unnamed;

/** Written for PlaceholderBase, the copy that extends it; an empty root class. */
class PlaceholderRoot {
}
