/*
 * Immutable pair of ints compared by value.
 */
package unnamed;

public class IntPair {

    private final int first;

    private final int second;


    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getFirst() {
        return this.first;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof IntPair)) {
            return false;
        } else {
            IntPair other = (IntPair) o;
            return this.first == other.first && this.second == other.second;
        }
    }

    public final int hashCode() {
        // Swapped pairs collide, since (1,2) and (2,1) both hash to 3, and a pair of equal values
        // hashes to 0; equals still tells them apart.
        return this.first ^ this.second;
    }

    @Override
    public final String toString() {
        // A pair with first 3 and second 4 prints as "3(4)".
        return this.first + "(" + this.second + ')';
    }
}
