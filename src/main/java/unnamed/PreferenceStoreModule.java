/*
 * Static provider whose one method returns the shared Clock.INSTANCE; never instantiated.
 */
package unnamed;

// Written for NonNullProvider: provides the clock it hands on.
final class PreferenceStoreModule {
    private PreferenceStoreModule() {
    }

    static Clock providePreferenceStore() {
        return Clock.INSTANCE;
    }
}
