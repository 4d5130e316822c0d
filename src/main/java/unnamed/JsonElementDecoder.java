/*
 * Converts a parsed JsonElement into an object of the requested reflective Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonElementDecoder {
    <T> T fromJson(JsonElement arg1, Type arg2);
}
