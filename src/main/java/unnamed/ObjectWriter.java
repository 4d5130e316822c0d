/*
 * Writes one boolean and returns an ObjectWriter so calls can chain, possibly throwing
 * IOException.
 */
package unnamed;

import java.io.IOException;

// Written for BooleanEncoder and BooleanCodec: the context a value encoder writes one value into.
public interface ObjectWriter {
    ObjectWriter add(boolean value) throws IOException;
}
