/*
 * The base of named script functions: subclasses implement call, and the function's string value
 * is its name, which is fixed at construction.
 */
package unnamed;

import java.util.List;

// Written for the script functions (PlatformModule, SilentFunction, ...) that extend it: a named function, itself an object.
public abstract class NativeFunction extends ScriptObject {
    protected final String name;

    protected NativeFunction(String name) {
        this.name = name;
    }

    /** Runs the function on its unevaluated arguments. */
    public abstract ScriptValue call(ScriptContext context, List args);

    @Override
    public String getString() {
        return name;
    }
}
