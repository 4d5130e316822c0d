package unnamed;

import android.os.IBinder;

/**
 * Creates an object of type {@code T} from a binder.
 *
 * @param <T> the type this factory creates.
 */
public interface BinderProxyFactory<T> {
  /**
   * Turns a raw binder into the typed object callers use.
   */
  T asInterface(IBinder binder);
}
