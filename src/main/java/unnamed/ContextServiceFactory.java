package unnamed;

import android.content.Context;

/**
 * Each get() builds a new PackageInfoClient from the current values of both providers.
 */
public final class ContextServiceFactory implements InstanceProvider {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<PackageHelper> helperProvider;

    public ContextServiceFactory(
            InstanceProvider<Context> contextProvider,
            InstanceProvider<PackageHelper> helperProvider
    ) {
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public final Object get() {
        // The context provider must actually be a ContextProvider, otherwise this cast throws.
        Context context = ((ContextProvider) this.contextProvider).get();
        Object helper = this.helperProvider.get();
        return new PackageInfoClient(context, (PackageHelper) helper);
    }
}
