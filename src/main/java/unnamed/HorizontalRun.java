/*
 * Marks a RunNode as horizontal; it only passes its widget to the RunNode constructor and adds no
 * behavior.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

// Written for PathDelayCalculator and OrientedDimensionDependency (constraint-layout 2 solver
// copies): a run along the horizontal axis.
abstract class HorizontalRun extends RunNode {
    HorizontalRun(ConstraintWidget widget) {
        super(widget);
    }
}
