/*
 * Shared UTF-8 Charset, resolved once; the class cannot be instantiated.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Character sets the app reads text in.
 */
public final class Charsets {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    private Charsets() {
    }
}
