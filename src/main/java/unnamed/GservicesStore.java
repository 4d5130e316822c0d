/*
 * Looks up a single value: it queries the provider with the name as a selection argument, takes
 * the first row, and falls back to defaultValue on every miss.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

// Written for GservicesLoader, which calls it: reads one value from the GServices content provider.
final class GservicesStore {
    static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");

    private GservicesStore() {
    }

    /** The value stored under name, or defaultValue when the provider has none. */
    static String getString(ContentResolver resolver, String name, String defaultValue) {
        // Projection and selection are null; only the selection args carry the name.
        Cursor cursor = resolver.query(CONTENT_URI, null, null, new String[]{name}, null);
        if (cursor == null) {
            return defaultValue;
        }
        try {
            if (!cursor.moveToFirst()) {
                return defaultValue;
            }
            // Column 1 is read as the value; a null there also yields the default.
            String value = cursor.getString(1);
            return value != null ? value : defaultValue;
        } finally {
            // The cursor is closed on every path, including the early default returns.
            cursor.close();
        }
    }
}
