/*
 * Reports whether a feature is on through one shared instance. Its provider wraps a
 * CollectionServiceFlag through Providers.ofInstance and Providers.memoize, and the feature counts
 * as enabled when the provided value reports isReady.
 */
package unnamed;

public final class FeatureFlags2 implements ConfigProvider {
    private static final FeatureFlags2 INSTANCE = new FeatureFlags2();

    private final ConfigProvider provider;

    public FeatureFlags2() {
        ConfigProvider instanceProvider = Providers.ofInstance(new CollectionServiceFlag());
        provider = Providers.memoize(instanceProvider);
    }

    public static boolean isFeatureEnabled() {
        return INSTANCE.provideValue().isReady();
    }

    @Override
    public final FeatureFlagProvider provideValue() {
        return (FeatureFlagProvider) provider.provideValue();
    }
}
