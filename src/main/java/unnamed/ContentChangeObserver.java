/*
 * Clears the cached flag values whenever observed content changes; the constructor ignores both
 * arguments and passes no handler on.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {
    ContentChangeObserver(GservicesLoader gservicesLoader, Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean z) {
        FlagValue.invalidateCache();
    }
}
