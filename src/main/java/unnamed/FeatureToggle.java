package unnamed;

/**
 * Static access to one memoized FeatureConfig built from FeatureSource.
 */
public final class FeatureToggle implements ConfigProvider {
  private static final FeatureToggle instance = new FeatureToggle();

  private final ConfigProvider delegate;

  public FeatureToggle() {
    ConfigProvider s = Providers.ofInstance(new FeatureSource());
    delegate = Providers.memoize(s);
  }

  /**
   * Always returns true, whatever initialize does.
   */
  public static boolean initialize() {
    instance.get().initialize();
    return true;
  }

  public static boolean isEnabled() {
    return instance.get().isEnabled();
  }

  @Override
  public final FeatureConfig get() {
    return (FeatureConfig) delegate.get();
  }
}
