/*
 * Pairs a target object with a PairKey; two pairs are equal only if they hold the very same target
 * instance and equal keys.
 */
package unnamed;

final class ObjectKeyPair {

    final Object target;

    final PairKey key;

    volatile boolean alive;

    ObjectKeyPair(Object target, PairKey key) {
        this.target = target;
        this.key = key;
        this.alive = true;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ObjectKeyPair) {
            ObjectKeyPair that = (ObjectKeyPair) object;
            return this.target == that.target && this.key.equals(that.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds the target's hash to the hash of the key's signature; equal pairs share the same
        // target, so their target terms always match.
        return target.hashCode() + key.signature.hashCode();
    }
}
