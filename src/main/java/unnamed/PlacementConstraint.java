// Written for the copies that call it: the row and column counts that LeftPlacementSolver derives from its cells.
package unnamed;

/**
 * Immutable holder of four counts fixed at construction.
 */
final class PlacementConstraint {
    private final int residueTwo;
    private final int base;
    private final int remainder;
    private final int quotient;

    /**
     * Arguments come in the order residueTwo, base, remainder, quotient.
     */
    PlacementConstraint(int residueTwo, int base, int remainder, int quotient) {
        this.residueTwo = residueTwo;
        this.base = base;
        this.remainder = remainder;
        this.quotient = quotient;
    }

    /** The number of rows: the base part plus the remainder part. */
    int getLength() {
        // Base 3 and remainder 2 give 5; quotient and residueTwo play no part in the length.
        return base + remainder;
    }

    int getBase() {
        return base;
    }

    int getQuotient() {
        return quotient;
    }

    int getRemainder() {
        return remainder;
    }

    int getResidueTwo() {
        return residueTwo;
    }
}
