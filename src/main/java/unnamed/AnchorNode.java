/*
 * Resolution happens once. resolve stores the value the first time, marks the node as resolved and
 * notifies each dependent. Later calls return at once, so the first value wins and dependents are
 * told only once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Written for PathDelayCalculator and OrientedDimensionDependency (constraint-layout 2 solver
// copies): one anchor or dimension of a run in the layout's dependency graph, resolved to a value.
class AnchorNode {
    enum Kind { HORIZONTAL_DIMENSION, VERTICAL_DIMENSION }

    final RunNode run;
    Kind kind;
    boolean resolved;
    int value;
    int margin;
    // nodes told when this one is resolved
    final List<Observer> dependents = new ArrayList<>();
    // nodes this one is placed against
    final List<AnchorNode> targets = new ArrayList<>();

    AnchorNode(RunNode run) {
        this.run = run;
    }

    public void resolve(int value) {
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (Observer dependent : dependents) {
            dependent.notifyChanged(dependent);
        }
    }
}
