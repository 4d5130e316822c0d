/*
 * Reads a stream to its end in 8192-byte chunks and decodes all of the bytes at once.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a whole stream as text.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static String readText(InputStream is, String charsetName) throws IOException {
        // Charset.forName throws for an unknown or unsupported name before any byte is read.
        return readTextWithCharset(is, Charset.forName(charsetName));
    }

    public static String readTextWithCharset(InputStream is, Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = is.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // The stream is left open; closing it stays with the caller.
        return new String(out.toByteArray(), charset);
    }
}
