package unnamed;

import java.util.List;

public final class ScriptRuntime extends JsObjectBase {

    private final ScriptLogger logger;

    public ScriptRuntime(ScriptLogger logger) {
        super("internal.logger");
        this.logger = logger;

        // Each log gets its own flag pair: top level (false, true), silent (true, true),
        // unmonitored (false, false). Each object is put before it is fetched and cast.
        properties.put("log", new LogFunction(this, false, true));
        properties.put("silent", new SilentFunction(this, "silent"));
        ((JsObjectBase) properties.get("silent")).setProperty(
                "log",
                new LogFunction(this, true, true));
        properties.put("unmonitored", new UnmonitoredFunction(this, "unmonitored"));
        ((JsObjectBase) properties.get("unmonitored")).setProperty(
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
