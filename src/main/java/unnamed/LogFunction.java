/*
 * Evaluates each argument in the calling context and joins their text with single spaces. The line
 * goes to the runtime's logger with the silent and monitored flags fixed at construction, and the
 * call always yields undefined.
 */
package unnamed;

import java.util.List;

// Written for ScriptRuntime, which calls it: the script's "log", which hands its arguments' text to the runtime's logger.
final class LogFunction extends NativeFunction {
    private final ScriptRuntime runtime;
    private final boolean silent;
    private final boolean monitored;

    LogFunction(ScriptRuntime runtime, boolean silent, boolean monitored) {
        super("log");
        this.runtime = runtime;
        this.silent = silent;
        this.monitored = monitored;
    }

    @Override
    public ScriptValue call(ScriptContext context, List args) {
        StringBuilder message = new StringBuilder();
        for (Object arg : args) {
            // A space goes before every part but the first non-empty text, so ("", "a") logs "a"
            // while ("a", "", "b") logs "a  b".
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(context.evaluate((ScriptValue) arg).getString());
        }
        ScriptRuntime.getLogger(runtime).log(message.toString(), silent, monitored);
        return ScriptValue.UNDEFINED;
    }
}
