/*
 * Builds a JsonPrimitive, JsonArray, JsonObject or JsonNull tree from the next value of a Gson
 * JsonReader. parse peeks once to tell an empty input from a cut-off one, then read recurses
 * through arrays and objects in stream order. Malformed text and bad numbers end in
 * JsonSyntaxException, and other I/O errors end in JsonIOException.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import java.io.EOFException;
import java.io.IOException;

/** Written for the JsonParser copy: reads one JSON value from the served Gson's reader into the copies' element tree. */
final class ElementReader {
    private ElementReader() {
    }

    /** An empty document reads as JSON null; malformed input and bad numbers as a syntax error. */
    static JsonElement parse(JsonReader reader) {
        // Turns false only after the first peek returns, so an EOFException while it is still true
        // means there was no value at all.
        boolean empty = true;
        try {
            reader.peek();
            empty = false;
            return read(reader);
        } catch (EOFException e) {
            if (empty) {
                return JsonNull.INSTANCE;
            }
            // The input ended after the first token, so the value is incomplete.
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException | NumberFormatException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    private static JsonElement read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case STRING:
                return new JsonPrimitive(reader.nextString());
            case NUMBER:
                // Kept as text in a LazilyParsedNumber, so a value such as 12345678901234567890
                // loses no digits until it is read as a specific type.
                return new JsonPrimitive(new LazilyParsedNumber(reader.nextString()));
            case BOOLEAN:
                return new JsonPrimitive(reader.nextBoolean());
            case NULL:
                reader.nextNull();
                return JsonNull.INSTANCE;
            case BEGIN_ARRAY:
                JsonArray array = new JsonArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.add(read(reader));
                }
                reader.endArray();
                return array;
            case BEGIN_OBJECT:
                JsonObject object = new JsonObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    object.add(reader.nextName(), read(reader));
                }
                reader.endObject();
                return object;
            default:
                throw new IllegalArgumentException("Unexpected token: " + reader.peek());
        }
    }
}
