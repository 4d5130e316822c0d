/*
 * Map key joining one object's identity with an int, so two keys match only for the same instance
 * and the same number.
 */
package unnamed;

final class IdentityKey {
    private final Object reference;
    private final int hash;

    IdentityKey(Object obj, int i) {
        reference = obj;
        hash = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        if (reference != identityKey.reference || hash != identityKey.hash) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal keys share one instance, so the identity hash gives them equal hashes whatever
        // that object's own hashCode does.
        return (System.identityHashCode(reference) * 65535) + hash;
    }
}
