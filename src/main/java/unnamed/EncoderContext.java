package unnamed;

// Written for JsonEncoderBuilder's object encoders: the context that an object's fields are written into.
public interface EncoderContext {
}
