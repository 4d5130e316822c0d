/*
 * Lazily creates a single provider. On each get it asks PreferenceStoreModule for a Clock, and if
 * that call returns null it throws NullPointerException with a fixed message.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class NonNullProvider implements TypedSource2<Clock> {

  public static NonNullProvider instance() {
    return SingletonHolder.INSTANCE;
  }

  public static Clock provide() {
    return Preconditions.checkNotNull(
        PreferenceStoreModule.providePreferenceStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Clock get() {
    return provide();
  }

  private static final class SingletonHolder {
    private static final NonNullProvider INSTANCE = new NonNullProvider();
  }
}
