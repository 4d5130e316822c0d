/*
 * Wraps an ez1 so that its a() runs at most once. The first caller stores the result and drops the
 * provider, and every later caller gets the stored value. Double-checked locking over volatile
 * fields, with a private sentinel standing for "not yet", means a provider result of null is kept
 * as well.
 */
package unnamed;

/** Written for the asset-pack factory l1: asks its provider once, on first use, and keeps the value. */
public final class dz1<T> implements ez1<T>, bz1<T> {
    private static final Object UNSET = new Object();
    private volatile ez1<T> provider;
    private volatile Object value = UNSET;

    private dz1(ez1<T> provider) {
        this.provider = provider;
    }

    /** A lazy view of the provider; one that is already lazy is handed back as it is. */
    @SuppressWarnings("unchecked")
    public static <T> bz1<T> c(ez1<T> provider) {
        if (provider instanceof bz1) {
            return (bz1<T>) provider;
        }
        return new dz1<>(provider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T a() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = provider.a();
                    value = result;
                    // The provider is dropped only after value is written, so a later caller never
                    // needs it.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
