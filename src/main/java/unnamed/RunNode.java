/*
 * Ties one widget to its two anchor nodes; subclasses supply getLength.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

// Written for PathDelayCalculator (constraint-layout 2 solver copy): the run of one widget along
// one axis, between its start and end anchors.
abstract class RunNode {
    final ConstraintWidget widget;
    /**
     * These initializers pass this before the constructor sets widget, so AnchorNode must not read
     * widget while it is being built.
     */
    final AnchorNode startAnchor = new AnchorNode(this);
    final AnchorNode endAnchor = new AnchorNode(this);

    RunNode(ConstraintWidget widget) {
        this.widget = widget;
    }

    // the run's size along its axis
    abstract long getLength();
}
