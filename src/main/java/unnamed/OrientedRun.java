/*
 * A RunNode for one widget that also stores the axis it runs along, set in the constructor and not
 * final.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

// Written for PathDelayCalculator (constraint-layout 2 solver copy): a run that states its axis
// (0 horizontal, 1 vertical).
abstract class OrientedRun extends RunNode {
    int orientation;

    OrientedRun(ConstraintWidget widget, int orientation) {
        super(widget);
        this.orientation = orientation;
    }
}
