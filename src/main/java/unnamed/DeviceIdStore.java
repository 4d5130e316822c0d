/*
 * Persists one device-id entry, a type code and a string, in a private SharedPreferences file,
 * writing both keys in one edit. hasEntry checks the type key alone. load falls back to type 0 and
 * a null value when nothing is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the (encrypted) device id and how it was made: 1 for the phone's own id, 2 for a random one.
 */
public class DeviceIdStore {
    private static final String TYPE = "device_id_type";
    private static final String VALUE = "device_id_value";

    private final SharedPreferences preferences;

    public DeviceIdStore(Context context) {
        this.preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
    }

    public boolean hasEntry() {
        return preferences.contains(TYPE);
    }

    public void save(Entry entry) {
        // apply updates the in-memory values at once and writes to disk later, so a load right
        // after save already sees the entry.
        preferences.edit().putInt(TYPE, entry.getType()).putString(VALUE, entry.getValue()).apply();
    }

    public Entry load() {
        return new Entry(preferences.getInt(TYPE, 0), preferences.getString(VALUE, null));
    }

    public static class Entry {
        private final int type;
        private final String value;

        public Entry(int type, String value) {
            this.type = type;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
