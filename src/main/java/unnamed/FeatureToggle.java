/*
 * Gives static access to one FeatureConfig obtained through a memoized provider built over a
 * FeatureSource. initialize calls the config's initialize and always returns true, and isEnabled
 * forwards to the config.
 */
package unnamed;

public final class FeatureToggle implements ConfigProvider {
  private static final FeatureToggle instance = new FeatureToggle();

  private final ConfigProvider delegate;

  public FeatureToggle() {
    ConfigProvider s = Providers.ofInstance(new FeatureSource());
    delegate = Providers.memoize(s);
  }

  public static boolean initialize() {
    instance.provideValue().initialize();
    return true;
  }

  public static boolean isEnabled() {
    return instance.provideValue().isEnabled();
  }

  @Override
  public final FeatureConfig provideValue() {
    return (FeatureConfig) delegate.provideValue();
  }
}
