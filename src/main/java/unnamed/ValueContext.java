/*
 * Each add returns a ValueContext, so calls can be chained, and either may throw IOException while
 * writing.
 */
package unnamed;

import java.io.IOException;

// Written for JsonEncoderBuilder's value encoders: the context that one value is written into.
public interface ValueContext {
    ValueContext add(String value) throws IOException;

    ValueContext addBoolean(boolean value) throws IOException;
}
