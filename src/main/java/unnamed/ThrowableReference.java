/*
 * Lets a Throwable act as a hash key without keeping it alive, matching by identity.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to a Throwable, compared by the identity of its referent.
 */
final class ThrowableReference extends WeakReference<Throwable> {

    /**
     * Taken at construction, so hashCode stays the same after the referent is cleared.
     */
    private final int hash;

    public ThrowableReference(Throwable referent, ReferenceQueue<Throwable> q) {
        super(referent, q);
        hash = System.identityHashCode(referent);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || other.getClass() != ThrowableReference.class) {
            return false;
        }

        if (this == other) {
            return true;
        }

        final ThrowableReference otherRef = (ThrowableReference) other;
        // Both the hashes and the referents must match; once both referents are cleared they
        // compare as null == null, so only the saved hashes decide.
        return this.hash == otherRef.hash && this.get() == otherRef.get();
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
