/*
 * A property bag kept in insertion order; its conversions are fixed, whatever it holds.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// Written for the interpreter copies that call it: an object value, its properties by name.
public class ScriptObject implements ScriptValue {
    /**
     * Protected, so subclasses and same-package code such as ScriptUtils.toMap can read it
     * directly.
     */
    protected final Map<String, ScriptValue> members = new LinkedHashMap<>();

    public boolean has(String name) {
        return members.containsKey(name);
    }

    /** The property, or undefined when there is none. */
    public ScriptValue get(String name) {
        // A missing name and a name stored with null both read as undefined, though has reports
        // the second as present.
        ScriptValue value = members.get(name);
        return value == null ? ScriptValue.UNDEFINED : value;
    }

    public void put(String name, ScriptValue value) {
        members.put(name, value);
    }

    @Override
    public String getString() {
        return "[object Object]";
    }

    @Override
    public Double getNumber() {
        return Double.NaN;
    }

    @Override
    public Boolean getBoolean() {
        return Boolean.TRUE;
    }
}
