/*
 * Holds a fixed start/end span tied to a column and a row, plus a mutable index. The index is
 * either set directly or derived from the row and column, and is checked against the column.
 */
package unnamed;

final class GridPosition {
    private final int start;
    private final int end;
    private final int column;
    private final int row;
    /**
     * -1 means no index yet, and isIndexValid stays false until setIndex or computeIndex runs.
     */
    private int index = -1;

    GridPosition(int start, int end, int column, int row) {
        this.start = start;
        this.end = end;
        this.column = column;
        this.row = row;
    }

    int getColumn() {
        return column;
    }

    int getEnd() {
        return end;
    }

    int getIndex() {
        return index;
    }

    int getStart() {
        return start;
    }

    int getRow() {
        return row;
    }

    int getLength() {
        return end - start;
    }

    boolean isIndexValid() {
        return matchesColumn(index);
    }

    boolean matchesColumn(int index) {
        // Example: index 4 gives (4 % 3) * 3 = 3, so only column 3 matches; -1 never matches.
        return index != -1 && column == (index % 3) * 3;
    }

    void setIndex(int index) {
        this.index = index;
    }

    void computeIndex() {
        // Integer division groups rows in blocks of 30 and columns in blocks of 3. Example: row
        // 65, column 7 gives 2 * 3 + 2 = 8.
        index = (row / 30) * 3 + column / 3;
    }

    @Override
    public String toString() {
        return index + "|" + row;
    }
}
