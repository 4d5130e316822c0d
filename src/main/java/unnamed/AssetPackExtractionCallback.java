/*
 * Extends IInterface, so an implementation hands out the binder that carries these three Bundle
 * callbacks.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The binder interface of asset-pack extraction callbacks (see AssetPackCallbackProxy).
 */
public interface AssetPackExtractionCallback extends IInterface {
    void onExtractionComplete(Bundle bundle);

    void onExtractionCancelled(Bundle bundle);

    void onStatusChanged(Bundle bundle, Bundle otherBundle);
}
