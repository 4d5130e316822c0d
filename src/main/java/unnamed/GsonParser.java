/*
 * Parses a response string into the configured class with Gson, logging and returning null when
 * the JSON is malformed.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.noveogroup.android.log.Log;

public class GsonParser<T> implements ResponseHandler<T> {
    private Gson gson;
    private Class<T> type;

    public GsonParser(Gson gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T handle(String data) {
        try {
            // Only JsonParseException is caught; any other runtime exception reaches the caller.
            return gson.fromJson(data, type);
        } catch (JsonParseException e) {
            Log.e("Error: %s", e.getMessage());
        }

        return null;
    }
}
