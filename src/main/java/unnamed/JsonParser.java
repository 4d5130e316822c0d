/*
 * Turns JSON text into a JsonElement tree with Gson's JsonReader. parseString wraps the string in
 * a reader, and parseReader tokenises it, hands it to parseTokens, then rejects trailing content.
 * Reader failures are mapped to syntax or data exceptions.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public final class JsonParser {

    public JsonElement parseTokens(JsonReader tokenReader) {
        // Parse leniently, then restore the reader's previous setting
        boolean lenient = tokenReader.isLenient();
        tokenReader.setLenient(true);
        try {
            try {
                // A StackOverflowError or OutOfMemoryError from the parse is rethrown as
                // ApiRuntimeException whose message includes the reader's description.
                return ElementReader.parse(tokenReader);
            } catch (StackOverflowError e) {
                throw new ApiRuntimeException("Failed parsing JSON source: " + tokenReader + " to Json", e);
            } catch (OutOfMemoryError e2) {
                throw new ApiRuntimeException("Failed parsing JSON source: " + tokenReader + " to Json", e2);
            }
        } finally {
            tokenReader.setLenient(lenient);
        }
    }

    public JsonElement parseReader(Reader reader) {
        try {
            JsonReader tokenReader = new JsonReader(reader);
            JsonElement jsonElementParseTokens = parseTokens(tokenReader);
            // A parsed element that reports isNull skips the end check; otherwise any token after
            // the first value, as in "1 2", ends in JsonSyntaxException.
            if (!jsonElementParseTokens.isNull() && tokenReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
            return jsonElementParseTokens;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e2) {
            throw new DataParseException(e2);
        } catch (NumberFormatException e3) {
            throw new JsonSyntaxException(e3);
        }
    }

    public JsonElement parseString(String str) {
        return parseReader(new StringReader(str));
    }
}
