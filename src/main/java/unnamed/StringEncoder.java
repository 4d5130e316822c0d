/*
 * A stateless singleton: write casts the element to String and the writer to ValueContext, then
 * hands both to JsonEncoderBuilder; other types fail the cast.
 */
package unnamed;

import java.io.IOException;

// Written for JsonEncoderBuilder: writes a String as one JSON value.
final class StringEncoder implements ElementWriter<String> {
    private static final StringEncoder INSTANCE = new StringEncoder();

    private StringEncoder() {
    }

    static StringEncoder getInstance() {
        return INSTANCE;
    }

    @Override
    public void write(Object element, Object writer) throws IOException {
        JsonEncoderBuilder.access$4200((String) element, (ValueContext) writer);
    }
}
