/*
 * Calling it ignores the context and arguments and returns the function itself; the constructor
 * ignores runtime and name, passing a fixed string upward.
 */
package unnamed;

import java.util.List;

// Written for ScriptRuntime, which calls it: the "unmonitored" object that holds its own log; calling it returns itself.
final class UnmonitoredFunction extends NativeFunction {
    UnmonitoredFunction(ScriptRuntime runtime, String name) {
        super("unmonitored");
    }

    @Override
    public ScriptValue call(ScriptContext context, List args) {
        return this;
    }
}
