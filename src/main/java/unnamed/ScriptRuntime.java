/*
 * Builds a callable named "internal.logger" with a "log" member plus "silent" and "unmonitored"
 * members. Each of these two holds its own "log" variant with a different pair of booleans.
 * Calling the object itself does nothing and returns UNDEFINED. getLogger exposes the shared
 * ScriptLogger to package code.
 */
package unnamed;

import java.util.List;

public final class ScriptRuntime extends NativeFunction {

    private final ScriptLogger logger;

    public ScriptRuntime(ScriptLogger logger) {
        super("internal.logger");
        this.logger = logger;

        members.put("log", new LogFunction(this, false, true));
        members.put("silent", new SilentFunction(this, "silent"));
        ((NativeFunction) members.get("silent")).put(
                "log",
                new LogFunction(this, true, true));
        members.put("unmonitored", new UnmonitoredFunction(this, "unmonitored"));
        ((NativeFunction) members.get("unmonitored")).put(
                "log",
                new LogFunction(this, false, false));
    }

    static ScriptLogger getLogger(ScriptRuntime runtime) {
        return runtime.logger;
    }

    @Override
    public final ScriptValue call(ScriptContext context, List args) {
        return ScriptValue.UNDEFINED;
    }

}
