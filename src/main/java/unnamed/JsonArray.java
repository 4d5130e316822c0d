/*
 * Ordered list of JSON elements in which equality and hash come from the list's contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Written for ElementReader, which fills it with the elements of a JSON array for the JsonParser copy. */
public final class JsonArray extends JsonElement {
    private final List<JsonElement> elements = new ArrayList<JsonElement>();

    public void add(JsonElement element) {
        // A null becomes JsonNull.INSTANCE, so the list never holds null.
        elements.add(element == null ? JsonNull.INSTANCE : element);
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another JsonArray with equal elements in the same order, as List.equals
        // requires.
        return other == this || other instanceof JsonArray && ((JsonArray) other).elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
