/*
 * Static helper that passes the Boolean, null included, straight to the writer's add.
 */
package unnamed;

import java.io.IOException;

// Written for BooleanEncoder: writes a Boolean as one value of the writer.
final class BooleanCodec {
    private BooleanCodec() {
    }

    static void encodeBoolean(Boolean value, ObjectWriter writer) throws IOException {
        writer.add(value);
    }
}
