/*
 * Invokes a method by name on a script object. A field with that name takes precedence and must be
 * a NativeFunction; otherwise only the built-in hasOwnProperty is supported, and any other name
 * throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScriptObjectUtils {
    public static ScriptValue invokeObjectMethod(ScriptObject fields, ScriptValue name, ScriptContext context, List parameters) {
        // A field named hasOwnProperty shadows the built-in check below.
        if (fields.has(name.stringValue())) {
            ScriptValue value = fields.get(name.stringValue());
            if (value instanceof NativeFunction) {
                return ((NativeFunction) value).call(context, parameters);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", name.stringValue()));
        }

        if ("hasOwnProperty".equals(name.stringValue())) {
            ScriptUtils.checkArgumentCount("hasOwnProperty", 1, parameters);
            // The single argument is evaluated in the context and its string value looked up among
            // the object's fields.
            return fields.has(context.evaluate((ScriptValue) parameters.get(0)).stringValue())
                    ? ScriptValue.TRUE : ScriptValue.FALSE;
        }

        throw new IllegalArgumentException(String.format("Object has no function %s", name.stringValue()));
    }

    /**
     * Wraps the map's key iterator in a KeyIterator.
     */
    public static Iterator keyIterator(Map map) {
        return new KeyIterator(map.keySet().iterator());
    }
}
