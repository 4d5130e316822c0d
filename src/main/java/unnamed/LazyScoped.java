/*
 * Caches the first value a delegate produces, using double-checked locking on a volatile field
 * that starts at a private sentinel. get() checks the field without the lock, rechecks it under
 * the lock, and then calls the delegate, stores its result and drops the delegate. The two
 * factories skip wrapping when the delegate already has the needed type.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/** Decorates a delegate {@link Supplier2} and lazily creates the instance upon demand. */
public final class LazyScoped<T> implements Supplier2<T>, Supplier<T> {
  /**
   * Because the unset state is a private object, a null from the delegate is cached as a real
   * value.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Object instance = UNINITIALIZED;
  private volatile Supplier2<T> provider;

  private LazyScoped(Supplier2<T> delegate) {
    this.provider = delegate;
  }

  public static <P extends Supplier2<T>, T> Supplier2<T> wrapProvider(P delegate) {
    Preconditions.checkNotNull(delegate);
    if (delegate instanceof LazyScoped) {
      return delegate;
    }
    return new LazyScoped<>(delegate);
  }

  public static <P extends Supplier2<T>, T> Supplier<T> wrapAsLazy(P delegate) {
    if (delegate instanceof Supplier) {
      return (Supplier<T>) delegate;
    }
    Preconditions.checkNotNull(delegate);
    return new LazyScoped<T>(delegate);
  }

  @Override
  public final T get() {
    // Reads the volatile field once into a local, so after initialization the fast path costs a
    // single read.
    Object r = instance;

    if (r == UNINITIALIZED) {
      synchronized (this) {
        r = instance;
        if (r == UNINITIALIZED) {
          r = provider.get();
          // The lock is reentrant, so a delegate that calls back into get() on the same thread can
          // store a value first. An equal result is accepted.
          Object prev = instance;

          // A recursive call may already have stored a different instance.
          if (prev != UNINITIALIZED && prev != r) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + prev
                    + " & "
                    + r
                    + ". This is likely due to a circular dependency.");
          }

          instance = r;

          // The delegate is no longer needed once the instance is cached.
          provider = null;
        }
      }
    }

    return (T) r;
  }
}
