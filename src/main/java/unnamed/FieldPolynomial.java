/*
 * Checks and trims the coefficients once, in the constructor, so every instance holds at least one
 * entry and, unless it is zero, a non-zero first entry.
 */
package unnamed;

/**
 * A polynomial over a {@link GaloisField}, its coefficients from the highest degree down; leading
 * zero coefficients are dropped, so the zero polynomial is {0}.
 */
final class FieldPolynomial {

    private final GaloisField field;
    private final int[] coefficients;

    FieldPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int firstNonZero = 0;
        // Stopping at the last index always keeps one entry: {0,0,3,1} becomes {3,1} and {0,0}
        // becomes {0}.
        while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        // With no leading zero, the caller's array is kept as is and not copied, so it must not be
        // changed afterwards.
        this.coefficients = firstNonZero == 0 ? coefficients
                : java.util.Arrays.copyOfRange(coefficients, firstNonZero, coefficients.length);
    }
}
