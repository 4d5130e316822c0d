package unnamed;

// Written for OrientedDimensionDependency: a layout run of the horizontal axis (type use only).
interface HorizontalOwner extends LayoutOwner {
}
