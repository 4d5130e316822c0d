/*
 * Two package-visible slots, one run per axis, which its users assign; both start null.
 */
package unnamed;

// Written for PathDelayCalculator (constraint-layout 2 solver copy): the container whose own runs
// bound the runs inside it.
class LayoutContainer {
    HorizontalRun horizontalRun;
    VerticalRun verticalRun;
}
