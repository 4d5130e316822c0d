package unnamed;

/**
 * Dimension dependency whose kind is horizontal or vertical, depending on the owner.
 */
class OrientedDimensionDependency extends DependencyNode {
    public int dimension;

    public OrientedDimensionDependency(LayoutOwner owner) {
        super(owner);
        kind = owner instanceof HorizontalOwner? DependencyNode.Kind.HORIZONTAL_DIMENSION: DependencyNode.Kind.VERTICAL_DIMENSION;
    }

    @Override
    public void resolve(int value) {
        // Resolution happens once; later calls keep the first value and notify no one.
        if (resolved)
            return;
        resolved = true;
        this.value = value;
        for (DependencyListener dependency : dependents) {
            // Each listener receives itself as the argument, not this dependency.
            dependency.onResolved(dependency);
        }
    }
}
