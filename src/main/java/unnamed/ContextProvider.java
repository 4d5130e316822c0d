/*
 * Dagger factory that returns the Context taken from a ContextSource on each get call.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
    private final ContextSource contextProvider;

    public ContextProvider(ContextSource contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Context get() {
        Context context = this.contextProvider.get();
        // Fails with a NullPointerException when the source yields null.
        Preconditions.checkNotNull(context);
        return context;
    }

}
