/*
 * Listener that is handed the selected Uri through onUriSelected.
 */
package unnamed;

import android.net.Uri;

public interface UriListener extends Listener {
    void onUriSelected(Uri arg1);
}
