/*
 * Looks up a string extra for a URI in a two-level map. The outer key is the URI's string form and
 * the inner key is the key argument's string form. A null URI or an unknown URI gives null.
 */
package unnamed;

import android.net.Uri;
import java.util.Map;

public final class UriExtrasLookup {

    private final Map store;

    UriExtrasLookup(Map store) {
        this.store = store;
    }

    public final String getExtra(Uri uri, String parameter, String defaultValue, String key) {
        if (uri == null) return null;

        String strUri = String.valueOf(uri);

        Map extras = (Map) this.store.get(strUri);

        if (extras == null) {
            return null;
        } else {
            // String.valueOf turns a null key into the text "null", which is then used for the
            // lookup. Stored values must be strings or the cast throws.
            String lookupKey = "" + String.valueOf(key);

            return (String) extras.get(lookupKey);
        }
    }

}
