// Written for the copies that call it: the column of row cells within its bounds that LeftPlacementSolver prunes.
package unnamed;

/** One cell slot per image row between the bounds' top and bottom. */
class SolverBase {
    private final ChartBounds bounds;
    private final GridPosition[] cells;

    SolverBase(ChartBounds bounds) {
        this.bounds = new ChartBounds(bounds);
        // One slot per row, both bounds included: minY 10 and maxY 14 give 5 slots.
        this.cells = new GridPosition[bounds.getMaxY() - bounds.getMinY() + 1];
    }

    final ChartBounds getBounds() {
        return bounds;
    }

    final GridPosition[] getCells() {
        return cells;
    }

    /** The cell slot of an image row. */
    final int toIndex(int imageRow) {
        // Row 12 with minY 10 maps to slot 2; rows outside the bounds give an index outside cells.
        return imageRow - bounds.getMinY();
    }
}
