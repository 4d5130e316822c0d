/*
 * Looks up a named function in the script context and calls it with the context and arguments. A
 * null, empty or unknown name, or a value that is not a NativeFunction, throws
 * IllegalArgumentException.
 */
package unnamed;

import java.util.List;

public final class FunctionDispatcher extends ScriptFunctionBase {

    @Override
    public final ScriptValue call(String name, ScriptContext ctx, List args) {
        if (name == null || name.isEmpty() || !ctx.hasFunction(name)) {
            throw new IllegalArgumentException(String.format("Command not found: %s", name));
        }

        ScriptValue value = ctx.getFunction(name);
        if (!(value instanceof NativeFunction)) {
            throw new IllegalArgumentException(String.format("Function %s is not defined", name));
        }

        NativeFunction function = (NativeFunction) value;
        return function.call(ctx, args);
    }
}
