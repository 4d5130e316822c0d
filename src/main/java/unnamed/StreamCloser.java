/*
 * Closes an input stream and, if close throws an IOException, logs it at WARNING level instead of
 * passing it on; a null stream is ignored. The private constructor leaves only the static method
 * for use.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class StreamCloser {

    static final Logger LOGGER = Logger.getLogger(StreamCloser.class.getName());

    public static void closeQuietly(@NullableDecl InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // logp records the source class and method given here, not StreamCloser, as the
                // origin of the log entry.
                LOGGER.logp(Level.WARNING, "com.google.common.io.Closeables", "close", "IOException thrown while closing Closeable.", e);
            }

        }
    }

    private StreamCloser() {
    }
}
