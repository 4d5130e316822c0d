/*
 * Scopes form a chain: setValue writes only to this scope, shadowing the parents, and lookups walk
 * upward.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Written for the interpreter copies that call it: a scope of named values that evaluates commands through its handlers.
public class ScriptContext {
    private final ScriptContext parent;
    private final List<CommandHandler> handlers;
    private final Map<String, ScriptValue> values = new HashMap<>();

    public ScriptContext(ScriptContext parent, List<CommandHandler> handlers) {
        this.parent = parent;
        this.handlers = handlers;
    }

    /** A command is run by the handler that supports it; any other value is its own result. */
    public ScriptValue evaluate(ScriptValue value) {
        if (!(value instanceof NamedValueList)) {
            return value;
        }
        NamedValueList command = (NamedValueList) value;
        // Throws IllegalArgumentException for an unknown command name before any handler is asked.
        ScriptCommand name = ScriptUtils.toCommand(command.name);
        for (CommandHandler handler : handlers) {
            // The order of the handler list is the priority: the first handler that supports the
            // command wins, and it receives the raw name string, not the parsed command.
            if (handler.supports(name)) {
                return handler.evaluate(command.name, this, command.values);
            }
        }
        throw new IllegalArgumentException("Command not supported: " + command.name);
    }

    public void setValue(String key, ScriptValue value) {
        values.put(key, value);
    }

    public boolean hasFunction(String name) {
        return values.containsKey(name) || (parent != null && parent.hasFunction(name));
    }

    public ScriptValue getFunction(String name) {
        // containsKey is checked rather than get, so a key stored with null stops the search here
        // and returns null instead of a parent's value.
        if (values.containsKey(name)) {
            return values.get(name);
        }
        if (parent != null) {
            return parent.getFunction(name);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", name));
    }
}
