/*
 * JSON object node backed by an insertion-ordered LinkedTreeMap from member names to elements;
 * equality and hash code come from that map alone.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;
import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {
  private final LinkedTreeMap<String, JsonElement> map = new LinkedTreeMap<String, JsonElement>();

  @Override  public boolean equals(Object o) {
    return o == this || o instanceof JsonObject && ((JsonObject) o).map.equals(map);
  }

  @Override public int hashCode() {
    return map.hashCode();
  }

  
  public void add(String property, JsonElement value) {
    // Null is stored as JsonNull.INSTANCE, so has() still reports the member as present; adding an
    // existing name replaces its value.
    if (value == null) {
      value = JsonNull.INSTANCE;
    }
    map.put(property, value);
  }

  public void addProperty(String property, String value) {
    add(property, wrapValue(value));
  }

  public void addNumber(String property, Number value) {
    add(property, wrapValue(value));
  }

  public void addBoolean(String property, Boolean value) {
    add(property, wrapValue(value));
  }

  public Set<Map.Entry<String, JsonElement>> entrySet() {
    return map.entrySet();
  }

  public boolean has(String memberName) {
    return map.containsKey(memberName);
  }

  public JsonElement get(String memberName) {
    return map.get(memberName);
  }

  /**
   * Throws ClassCastException when the member exists but is not a JsonObject; returns null when it
   * is absent.
   */
  public JsonObject getObject(String memberName) {
    return (JsonObject) map.get(memberName);
  }

  /**
   * Every typed add goes through here, so a null String, Number or Boolean becomes JsonNull rather
   * than a JsonPrimitive.
   */
  private JsonElement wrapValue(Object obj) {
    return obj == null ? JsonNull.INSTANCE : new JsonPrimitive(obj);
  }
}
