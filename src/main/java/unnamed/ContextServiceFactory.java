/*
 * Provider that builds a new PackageInfoClient on every get, from a Context and a PackageHelper
 * taken from the two providers it wraps.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ContextServiceFactory implements Provider<Object> {
    private final Provider<Context> contextProvider;
    private final Provider<PackageHelper> helperProvider;

    public ContextServiceFactory(
            Provider<Context> contextProvider,
            Provider<PackageHelper> helperProvider
    ) {
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public final Object get() {
        // The context provider must really be a ContextProvider, otherwise this cast throws
        // ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).get();
        Object helper = this.helperProvider.get();
        return new PackageInfoClient(context, (PackageHelper) helper);
    }
}
