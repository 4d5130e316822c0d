/*
 * The private constructor leaves one shared instance; equals accepts any JsonNull and hashCode is
 * fixed, so every null compares equal.
 */
package unnamed;

/** Written for JsonObject, the copy that stores a missing value as this one JSON null. */
public final class JsonNull extends JsonElement {
    public static final JsonNull INSTANCE = new JsonNull();

    private JsonNull() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonNull;
    }

    @Override
    public int hashCode() {
        return JsonNull.class.hashCode();
    }
}
