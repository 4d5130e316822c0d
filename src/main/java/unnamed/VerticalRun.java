/*
 * An abstract RunNode subtype that only passes its widget to the RunNode constructor.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

// Written for PathDelayCalculator (constraint-layout 2 solver copy): a run along the vertical axis.
abstract class VerticalRun extends RunNode {
    VerticalRun(ConstraintWidget widget) {
        super(widget);
    }
}
