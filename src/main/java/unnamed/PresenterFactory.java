/*
 * Builds SqliteCacheUtils from four providers. get() pulls one value from each provider and passes
 * them to newInstance, so every call creates a new instance.
 */
package unnamed;

public final class PresenterFactory implements TypedSource2<SqliteCacheUtils> {
    private final Provider<PreferenceStore> sfProvider;
    private final Provider<PreferenceStore> prefsProvider;
    private final Provider<Clock> configProvider;
    private final Provider<BuildInfo> cryptoProvider;

    /**
     * The first two providers share a type, so swapping them still compiles. The second one is
     * stored as prefsProvider.
     */
    public PresenterFactory(Provider<PreferenceStore> sfProvider, Provider<PreferenceStore> sf2Provider,
                            Provider<Clock> configProvider, Provider<BuildInfo> crypto) {
        this.sfProvider = sfProvider;
        this.prefsProvider = sf2Provider;
        this.configProvider = configProvider;
        this.cryptoProvider = crypto;
    }

    public static PresenterFactory create(Provider<PreferenceStore> sfProvider, Provider<PreferenceStore> sf2Provider,
                                          Provider<Clock> configProvider, Provider<BuildInfo> crypto) {
        return new PresenterFactory(sfProvider, sf2Provider, configProvider, crypto);
    }

    public static SqliteCacheUtils newInstance(PreferenceStore sf,
                                               PreferenceStore sf2,
                                               Object config,
                                               Object crypto) {
        // The last two arguments arrive as Object and are cast here, so a value of the wrong type
        // fails with ClassCastException at run time rather than at compile time.
        return new SqliteCacheUtils(sf, sf2, (Clock) config, (BuildInfo) crypto);
    }

    @Override
    public SqliteCacheUtils get() {
        return newInstance(sfProvider.get(), prefsProvider.get(), configProvider.get(), cryptoProvider.get());
    }
}
