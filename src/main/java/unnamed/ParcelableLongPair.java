/*
 * An immutable holder of one boolean flag and two long values, all set once in the package-private
 * constructor.
 */
package unnamed;

/**
 * A flag and two long values read by ParcelableLongPairCreator.
 */
public final class ParcelableLongPair {
    final boolean flag;
    final long first;
    final long second;

    ParcelableLongPair(boolean flag, long first, long second) {
        this.flag = flag;
        this.first = first;
        this.second = second;
    }
}
