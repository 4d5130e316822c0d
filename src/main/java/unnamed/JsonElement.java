/*
 * Base type whose getAs accessors all throw UnsupportedOperationException naming the concrete
 * class; subclasses override those they can answer. isNull is decided by type and is true only for
 * JsonNull.
 */
package unnamed;

/**
 * Written for the partial JSON tree copies (JsonObject, JsonPrimitive, JsonElementDecoder): the base of
 * their elements. The app itself uses the served Gson's tree.
 */
public abstract class JsonElement {
    public boolean isNull() {
        return this instanceof JsonNull;
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public float getAsFloat() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean getAsBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
