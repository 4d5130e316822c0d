/*
 * A linear search over a five-entry table: resolve(3) gives 3, while resolve(0) or resolve(9)
 * gives 1.
 */
package unnamed;

/**
 * Written for ClientState: the known mode codes. A known code resolves to itself, any other to the
 * first code, so a mode read from a parcel is always one of them.
 */
final class ModeCodes {
    private static final int[] CODES = {1, 2, 3, 4, 5};

    private ModeCodes() {
    }

    static int resolve(int code) {
        for (int known : CODES) {
            if (known == code) {
                return known;
            }
        }
        return CODES[0];
    }
}
