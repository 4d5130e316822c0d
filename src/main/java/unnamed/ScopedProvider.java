package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider that asks its delegate once and caches the result under double-checked locking.
 */
public final class ScopedProvider<T> implements Provider<T> {
  private static final Object UNINITIALIZED = new Object();

  private volatile Object instance = UNINITIALIZED;

  private volatile Provider<T> provider;

  private ScopedProvider(Provider<T> provider) {
    this.provider = provider;
  }

  public static <P extends Provider<T>, T> Provider<T> create(P provider) {
    Preconditions.checkNotNull(provider);
    // Already-scoped providers are returned as is so caching is not layered twice.
    if (provider instanceof ScopedProvider) {
      return provider;
    }
    return new ScopedProvider<>(provider);
  }

  /**
   * Throws if a re-entrant call already stored a different instance, which means a circular
   * dependency.
   */
  public static Object reentrantCheck(Object currentInstance, Object newInstance) {
    boolean isInitialized = currentInstance != UNINITIALIZED;
    if (isInitialized && currentInstance != newInstance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + currentInstance
              + " & "
              + newInstance
              + ". This is likely due to a circular dependency.");
    }
    return newInstance;
  }

  @Override
  public T get() {
    // A local variable is used for the result to ensure that instance is read only once
    Object result = instance;
    // The fast path has no lock; the volatile read shows a published instance.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Checked again under the lock because another thread may have finished first.
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          instance = reentrantCheck(instance, result);

          /* Null out the reference to the provider. We are never going to need it again, so we
          * can make it eligible for GC. */
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
