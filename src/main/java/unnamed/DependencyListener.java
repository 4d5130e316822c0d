package unnamed;

// Written for OrientedDimensionDependency: told when a node it depends on is resolved.
interface DependencyListener {
    void onResolved(DependencyListener node);
}
