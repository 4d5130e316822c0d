/*
 * Subclasses implement call, which receives the function name, the calling context and the raw
 * argument list.
 */
package unnamed;

import java.util.List;

// Written for FunctionDispatcher, which extends it: calls a function of a context by name.
public abstract class ScriptFunctionBase {
    public abstract ScriptValue call(String name, ScriptContext context, List args);
}
