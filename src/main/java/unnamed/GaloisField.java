/*
 * Arithmetic on integers modulo the prime 929, built from tables of the powers and logarithms of
 * generator 3. multiply and inverse work through the tables, while add and subtract use plain
 * modular sums. FIELD is the single shared instance, and monomial, getZero and getOne hand out the
 * zero and one polynomials it holds.
 */
package unnamed;

public final class GaloisField {

    public static final GaloisField FIELD = new GaloisField(929, 3);

    private final int[] expTable;

    private final int[] logTable;

    private final FieldPolynomial one;

    private final int size;

    private final FieldPolynomial zero;

    private GaloisField(int size, int generator) {

        this.size = size;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            // The table starts 1, 3, 9, 27, 81, 243, 729, and the next entry is 2187 % 929 = 329.
            x = (x * generator) % size;
        }
        // Only the first size - 1 powers are indexed; logTable[0] is never read, because log(0)
        // throws.
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }

        this.zero = new FieldPolynomial(this, new int[]{0});
        this.one = new FieldPolynomial(this, new int[]{1});
    }

    int add(int a, int b) {

        return (a + b) % this.size;
    }

    FieldPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zero;
        } else {
            // The highest-degree coefficient goes first in the array, so monomial(2, 5) yields [5,
            // 0, 0].
            int[] coefficients = new int[(degree + 1)];
            coefficients[0] = coefficient;
            return new FieldPolynomial(this, coefficients);
        }
    }

    int exp(int a) {
        return this.expTable[a];
    }

    FieldPolynomial getOne() {
        return this.one;
    }

    int getSize() {
        return this.size;
    }

    FieldPolynomial getZero() {
        return this.zero;
    }

    int inverse(int a) {
        if (a != 0) {
            return this.expTable[(this.size - this.logTable[a]) - 1];
        }
        throw new ArithmeticException();
    }

    int log(int a) {
        if (a != 0) {
            return this.logTable[a];
        }
        throw new IllegalArgumentException();
    }

    int multiply(int a, int b) {
        if (a != 0 && b != 0) {
            int[] iArr = this.expTable;
            int[] iArr2 = this.logTable;
            // Logarithms add modulo size - 1 = 928; for example, multiply(3, 9) reads exp(1 + 2) =
            // 27.
            return iArr[(iArr2[a] + iArr2[b]) % (this.size - 1)];
        }
        return 0;
    }

    int subtract(int a, int b) {

        // Adding size first keeps the result non-negative: subtract(2, 5) = (929 + 2 - 5) % 929 =
        // 926.
        return (this.size + a - b) % this.size;
    }
}
