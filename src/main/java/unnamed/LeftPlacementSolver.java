/*
 * Filters and counts grid cells on one side of a ChartBounds region: the start side when isLeft is
 * true and the end side otherwise. buildSolution derives a PlacementConstraint from the cells'
 * rows, grouped by index modulo 3 (shifted by 2 on the end side), then drops cells that disagree
 * with it. pruneCandidates and pruneByRuns then null out cells whose index jumps out of sequence
 * between the side's top and bottom rows. countPlacements chains these steps and tallies the
 * surviving cells per index. A cell is removed by setting its slot in the shared getCells array to
 * null.
 */
package unnamed;

import com.google.zxing.ResultPoint;

final class LeftPlacementSolver extends SolverBase {

    private final boolean isLeft;

    LeftPlacementSolver(ChartBounds bounds, boolean isLeft) {
        super(bounds);
        this.isLeft = isLeft;
    }

    /**
     * Walks the rows between the side's top and bottom points, following the index sequence; a
     * cell whose index neither repeats nor rises by one is removed only when that index reaches
     * solution.getLength().
     */
    private void pruneByRuns(PlacementConstraint solution) {
        ChartBounds bounds = getBounds();
        ResultPoint topEvent = isLeft ? bounds.getStartTop() : bounds.getEndTop();
        ResultPoint bottomEvent = isLeft ? bounds.getStartBottom() : bounds.getEndBottom();
        int topRow = toIndex((int) topEvent.getY());
        int bottomRow = toIndex((int) bottomEvent.getY());
        GridPosition[] cells = getCells();
        int expectedIndex = -1;
        int runLength = 0;
        int maxRunLength = 1;
        for (int row = topRow; row < bottomRow; row++) {
            if (cells[row] == null) {
                continue;
            }

            GridPosition move = cells[row];
            move.computeIndex();
            if (move.getIndex() - expectedIndex == 0) {
                runLength++;
                continue;
            } else if (move.getIndex() - expectedIndex == 1) {
                maxRunLength = Math.max(maxRunLength, runLength);
            } else {
                int col = move.getIndex();
                if (col >= solution.getLength()) {
                    cells[row] = null;
                    continue;
                }
            }
            runLength = 1;
            expectedIndex = move.getIndex();
        }
    }

    // Drops cells whose row value disagrees with the constraint for their column group
    private void pruneByResidues(GridPosition[] cells, PlacementConstraint solution) {
        // The row value is taken modulo 30 and checked by group. Group 0 needs rowValue*3+1 to
        // equal the base, group 1 needs the quotient and remainder by 3 to match, and group 2
        // needs rowValue+1 to equal residueTwo. On the left side, index 3 at row 61 gives rowValue
        // 1 in group 0, so the cell is kept only if the base is 4.
        for (int row = 0; row < cells.length; row++) {
            GridPosition move = cells[row];
            if (cells[row] == null) {
                continue;
            }

            int rowValue = move.getRow() % 30;
            int col = move.getIndex();
            if (col > solution.getLength()) {
                cells[row] = null;
                continue;
            }

            if (!isLeft) {
                // The end side shifts the index by 2, so the same three cases cover its groups.
                col += 2;
            }

            switch (col % 3) {
                case 0:
                    if (rowValue * 3 + 1 != solution.getBase()) {
                        cells[row] = null;
                    }
                    break;
                case 1:
                    if (rowValue / 3 != solution.getQuotient() || rowValue % 3 != solution.getRemainder()) {
                        cells[row] = null;
                    }
                    break;
                case 2:
                    rowValue = rowValue + 1;
                    if (rowValue != solution.getResidueTwo()) {
                        cells[row] = null;
                    }
                    break;
            }
        }
    }

    private void finalizeCells() {
        for (GridPosition cell : getCells()) {
            if (cell == null) {
                continue;
            }

            cell.computeIndex();
        }
    }

    /**
     * Order matters: indices are recomputed first, then residue pruning runs, then the sequence
     * walk, which reads getIndex without recomputing it.
     */
    void pruneCandidates(PlacementConstraint solution) {
        GridPosition[] cells = getCells();
        finalizeCells();
        pruneByResidues(cells, solution);
        ChartBounds bounds = getBounds();
        ResultPoint topEvent = isLeft ? bounds.getStartTop() : bounds.getEndTop();
        ResultPoint bottomEvent = isLeft ? bounds.getStartBottom() : bounds.getEndBottom();
        int topRow = toIndex((int) topEvent.getY());
        int bottomRow = toIndex((int) bottomEvent.getY());
        int expectedIndex = -1;
        int runLength = 0;
        int maxRunLength = 1;
        for (int row = topRow; row < bottomRow; row++) {
            if (cells[row] == null) {
                continue;
            }

            GridPosition move = cells[row];
            // A gap of 0 extends the current run and 1 starts the next index; any other value is
            // checked as a jump.
            int gap = move.getIndex() - expectedIndex;
            if (gap == 0) {
                runLength++;
                continue;
            } else if (gap == 1) {
                maxRunLength = Math.max(maxRunLength, runLength);
            } else {
                // Backward jumps, indices past the constraint length and jumps larger than the row
                // number are removed outright.
                if (gap < 0 || move.getIndex() >= solution.getLength() || gap > row) {
                    cells[row] = null;
                    continue;
                }
                // After a run longer than 2 rows the checked window widens; a gap of 2 after a run
                // of 4 becomes 4.
                if (maxRunLength > 2) {
                    gap *= (maxRunLength - 2);
                }
                // Prune if any of the preceding gap rows is occupied
                boolean pruneCandidate = gap >= row;
                // A cell at row 10 with gap 4 is removed if any of rows 9, 8, 7 or 6 holds a cell.
                int gapIndex = 1;
                while (gapIndex <= gap && !pruneCandidate) {
                    int gapRow = row - gapIndex;
                    pruneCandidate = cells[gapRow] != null;
                    gapIndex++;
                }
                if (pruneCandidate) {
                    cells[row] = null;
                    continue;
                }
            }
            runLength = 1;
            expectedIndex = move.getIndex();
        }
    }

    /**
     * Collects one value per group from every cell, takes the first entry of each collector to
     * build the constraint, and returns null if any group gave nothing or if base plus remainder
     * falls outside 3 to 90; the chosen constraint then prunes the cells.
     */
    PlacementConstraint buildSolution() {
        GridPosition[] cells = getCells();
        ValueCollector residueTwo = new ValueCollector();
        ValueCollector rowBase = new ValueCollector();
        ValueCollector remainder = new ValueCollector();
        ValueCollector colGroup = new ValueCollector();
        for (GridPosition cell : cells) {
            if (cell == null) {
                continue;
            }

            cell.computeIndex();
            int rowValue = cell.getRow() % 30;
            int col = cell.getIndex();
            if (!isLeft) {
                col += 2;
            }

            switch (col % 3) {
                case 0:
                    rowBase.add(rowValue * 3 + 1);
                    break;
                case 1:
                    colGroup.add(rowValue / 3);
                    remainder.add(rowValue % 3);
                    break;
                case 2:
                    rowValue = rowValue + 1;
                    residueTwo.add(rowValue);
                    break;
            }
        }

        if (residueTwo.toArray().length == 0 || rowBase.toArray().length == 0 || remainder.toArray().length == 0 || colGroup.toArray().length == 0) {
            return null;
        }

        if (residueTwo.toArray()[0] < 1 || rowBase.toArray()[0] + remainder.toArray()[0] < 3 || rowBase.toArray()[0] + remainder.toArray()[0] > 90) {
            return null;
        }

        PlacementConstraint solution = new PlacementConstraint(residueTwo.toArray()[0], rowBase.toArray()[0], remainder.toArray()[0], colGroup.toArray()[0]);
        pruneByResidues(cells, solution);
        return solution;
    }

    /**
     * Returns null when no constraint can be built; otherwise it counts cells per index, ignoring
     * indices at or past the constraint length.
     */
    int[] countPlacements() {
        PlacementConstraint solution = buildSolution();
        if (solution == null) {
            return null;
        }
        pruneByRuns(solution);
        int[] counts = new int[solution.getLength()];
        for (GridPosition cell : getCells()) {
            if (cell == null) {
                continue;
            }

            int col = cell.getIndex();
            if (col < counts.length) {
                counts[col]++;
            }
        }
        return counts;
    }

    boolean isLeft() {
        return isLeft;
    }

    @Override
    public String toString() {
        return "IsLeft: " + isLeft + "\n" + super.toString();
    }
}
