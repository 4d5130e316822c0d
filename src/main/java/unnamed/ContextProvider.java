package unnamed;

import android.content.Context;

public final class ContextProvider implements InstanceSupplier<Context> {
    private final ContextSource contextProvider;

    public ContextProvider(ContextSource contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Context get() {
        // Looked up on every call rather than cached, and checked for null before it is returned.
        Context context = this.contextProvider.get();
        InjectionPreconditions.checkNotNull(context);
        return context;
    }

}
