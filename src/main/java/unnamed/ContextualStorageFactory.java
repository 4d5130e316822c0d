package unnamed;

import android.content.Context;

/**
 * Creates {@link FileStorage} instances that share the same context and preference stores.
 */
class ContextualStorageFactory {

    private final Context context;

    private final PreferenceStore primaryStore;

    private final PreferenceStore secondaryStore;

    ContextualStorageFactory(Context context, PreferenceStore primaryStore, PreferenceStore secondaryStore) {
        this.context = context;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }

    FileStorage create(String context) {
        return FileStorage.newInstance(this.context, primaryStore, secondaryStore, context);
    }
}
