/*
 * Hashing is delegated to the signature, consistent with equals, so keys work in hash maps; a null
 * signature makes hashCode throw a NullPointerException.
 */
package unnamed;

/** Written for ObjectKeyPair, the copy that keys a target by it; two keys are equal when their signatures are. */
final class PairKey {
    final Object signature;

    PairKey(Object signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PairKey && signature.equals(((PairKey) other).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
