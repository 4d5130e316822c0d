/*
 * Anchor node for a run's dimension, horizontal or vertical according to the owner's run type;
 * resolve stores the value once and notifies dependents.
 */
package unnamed;

class OrientedDimensionDependency extends AnchorNode {
    public int dimension;

    public OrientedDimensionDependency(RunNode owner) {
        super(owner);
        kind = owner instanceof HorizontalRun? AnchorNode.Kind.HORIZONTAL_DIMENSION: AnchorNode.Kind.VERTICAL_DIMENSION;
    }

    @Override
    public void resolve(int value) {
        // Only the first call takes effect, and later values are ignored.
        if (resolved)
            return;
        resolved = true;
        this.value = value;
        for (Observer dependency : dependents) {
            dependency.notifyChanged(dependency);
        }
    }
}
