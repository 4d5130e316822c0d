package unnamed;

// Written for OrientedDimensionDependency: the layout run that owns a dependency node (type use only).
interface LayoutOwner {
}
