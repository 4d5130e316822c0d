/*
 * Holds one Context and two Clock values and combines them with a per-call string into a
 * CreationContext, so callers pass only that string.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Creates {@link CreationContext} instances that share the same context and clocks.
 */
class ContextualStorageFactory {

    private final Context context;

    private final Clock primaryStore;

    private final Clock secondaryStore;

    ContextualStorageFactory(Context context, Clock primaryStore, Clock secondaryStore) {
        this.context = context;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }

    /**
     * The String parameter shadows the field name, so this.context is needed to pass the Android
     * Context; the string becomes the last argument.
     */
    CreationContext create(String context) {
        return CreationContext.create(this.context, primaryStore, secondaryStore, context);
    }
}
