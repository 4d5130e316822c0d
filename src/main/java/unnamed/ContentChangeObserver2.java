/*
 * Clears the loader's cache each time the observed content reports a change, so that later reads
 * load fresh values.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver2 extends ContentObserver {
    final ConfigContentLoader loader;

    ContentChangeObserver2(ConfigContentLoader loader, Handler handler) {
        super(null);
        this.loader = loader;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.loader.invalidateCache();
    }
}
