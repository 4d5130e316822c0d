/*
 * Adds no state or behaviour to RunNode; construction only hands the widget to the superclass.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

// Written for PathDelayCalculator (constraint-layout 2 solver copy): a run whose place is fixed,
// where its delay walk stops.
abstract class FixedRun extends RunNode {
    FixedRun(ConstraintWidget widget) {
        super(widget);
    }
}
