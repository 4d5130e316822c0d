/*
 * One shared instance whose accept hands each value, with its context cast to EncoderContext, to
 * JsonEncoderBuilder.access$4100.
 */
package unnamed;

// Written for JsonEncoderBuilder: its default fallback, which fails for a type with no encoder.
final class MissingEncoderHandler implements IoBiConsumer<Object> {
    private static final MissingEncoderHandler INSTANCE = new MissingEncoderHandler();

    private MissingEncoderHandler() {
    }

    static MissingEncoderHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object value, Object context) {
        // A context that is not an EncoderContext fails the cast.
        JsonEncoderBuilder.access$4100(value, (EncoderContext) context);
    }
}
