/*
 * Maps a number to the constant holding it, or null when none matches; with no constants declared,
 * values() is empty and every lookup gives null.
 */
package unnamed;

// Written for KnownCodeChecker: the codes it accepts. No constant is given anywhere in the tree, so none is known.
enum KnownCode {
    ;

    private int number;

    static KnownCode forNumber(int number) {
        for (KnownCode code : values()) {
            if (code.number == number) {
                return code;
            }
        }
        return null;
    }
}
