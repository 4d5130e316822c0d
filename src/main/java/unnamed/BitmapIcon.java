/*
 * Immutable holder: the wrapped object is set once in the constructor and is only handed back by
 * its getter.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Written for MarkerOptions: a marker icon held as the map renderer's wrapped bitmap object. */
public final class BitmapIcon {
    private final IObjectWrapper remoteObject;

    public BitmapIcon(IObjectWrapper remoteObject) {
        this.remoteObject = remoteObject;
    }

    public IObjectWrapper getRemoteObject() {
        return remoteObject;
    }
}
