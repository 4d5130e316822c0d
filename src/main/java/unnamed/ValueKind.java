/*
 * Kinds of stored value, each flagged by whether it holds repeated elements.
 */
package unnamed;

enum ValueKind {
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    private final boolean isVector;

    private ValueKind(boolean isVector) {
        this.isVector = isVector;
    }

}
