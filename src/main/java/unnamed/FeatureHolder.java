/*
 * Holds a shared INSTANCE whose provideValue returns a StateCheck from a memoized provider built
 * over a StateCheckImpl. The static helpers query that value.
 */
package unnamed;

public final class FeatureHolder implements ConfigProvider {
    private static final FeatureHolder INSTANCE = new FeatureHolder();
    private final ConfigProvider provider;

    public FeatureHolder() {
        ConfigProvider source = Providers.of(new StateCheckImpl());
        this.provider = Providers.memoize(source);
    }

    /**
     * Calls isActive but ignores its result, so this method always returns true.
     */
    public static boolean checkAndReturnTrue() {
        INSTANCE.provideValue().isActive();
        return true;
    }

    public static boolean isEnabled() {
        return INSTANCE.provideValue().isValid();
    }

    @Override
    public final StateCheck provideValue() {
        return (StateCheck) this.provider.provideValue();
    }
}
