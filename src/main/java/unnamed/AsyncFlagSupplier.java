/*
 * Reports a boolean flag through a shared instance. The constructor wraps a new
 * ConfigValueSupplier with Providers.fromSupplier and then Providers.memoize. provideValue reads
 * through that wrapper and casts the result.
 */
package unnamed;

public final class AsyncFlagSupplier implements ConfigProvider {

  private static final AsyncFlagSupplier INSTANCE = new AsyncFlagSupplier();

  private final ConfigProvider supplier;

  public AsyncFlagSupplier() {
    ConfigProvider base =
        Providers.fromSupplier(new ConfigValueSupplier());
    supplier = Providers.memoize(base);
  }

  public static boolean isEnabled() {
    // Always reads through the static INSTANCE, so every isEnabled caller shares that one wrapper.
    return INSTANCE.provideValue().getValue();
  }

  @Override
  public final ConfigValue provideValue() {
    return (ConfigValue) supplier.provideValue();
  }
}
