/*
 * Converts a value of type T into a JsonElement, given its type and Gson's serialization context.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public interface ef0<T> {
    JsonElement a(T t, Type type, JsonSerializationContext jsonSerializationContext);
}
