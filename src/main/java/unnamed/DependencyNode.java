package unnamed;

import java.util.ArrayList;
import java.util.List;

// Written for OrientedDimensionDependency: a node of the layout dependency graph, resolved to one value.
abstract class DependencyNode {
    enum Kind { HORIZONTAL_DIMENSION, VERTICAL_DIMENSION }

    final LayoutOwner owner;
    Kind kind;
    boolean resolved;
    int value;
    final List<DependencyListener> dependents = new ArrayList<>();

    DependencyNode(LayoutOwner owner) {
        this.owner = owner;
    }

    abstract void resolve(int value);
}
