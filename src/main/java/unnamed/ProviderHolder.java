/*
 * Holds a shared INSTANCE whose provideValue returns an Enablable from a memoized provider built
 * over MeasurementFlags. isEnabled reads that flag through INSTANCE.
 */
package unnamed;

public final class ProviderHolder implements ConfigProvider {
    private static final ProviderHolder INSTANCE = new ProviderHolder();
    private final ConfigProvider provider;

    public ProviderHolder() {
        ConfigProvider source = Providers.of(new MeasurementFlags());
        this.provider = Providers.memoize(source);
    }

    public static boolean isEnabled() {
        return INSTANCE.provideValue().isEnabled();
    }

    @Override
    public final Enablable provideValue() {
        return (Enablable) this.provider.provideValue();
    }
}
