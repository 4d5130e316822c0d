/*
 * Turns an object into text, either returned as a String or written to a Writer, where writing may
 * throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public interface Serializer {
    String serialize(Object data);

    void write(Object data, Writer out) throws IOException;
}
