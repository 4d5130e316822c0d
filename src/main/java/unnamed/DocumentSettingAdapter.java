/*
 * As a Gson deserializer for DocumentSetting[], it wraps a lone JSON object in a one-element
 * array.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.renteto.isimplemobile.model.DocumentSetting;

import java.lang.reflect.Type;

/**
 * Reads "docSettings" whether the server sends an array or a single object.
 */
public class DocumentSettingAdapter implements JsonDeserializer<DocumentSetting[]> {
    @Override
    public DocumentSetting[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonArray()) {
            // Elements are read by a fresh Gson, not the context, so adapters registered on the
            // calling Gson do not apply to them.
            return new Gson().fromJson(json, DocumentSetting[].class);
        }
        return new DocumentSetting[] {context.deserialize(json, DocumentSetting.class)};
    }
}
