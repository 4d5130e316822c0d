package unnamed;

// Written for ExtendedWrapper: the layout run it hands to its dimension node (type use only).
interface SourceWrapper extends LayoutOwner {
}
