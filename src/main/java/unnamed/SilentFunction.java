/*
 * Native script function named "silent" whose call ignores context and arguments and returns the
 * function itself.
 */
package unnamed;

import java.util.List;

final class SilentFunction extends NativeFunction {

    SilentFunction(final ScriptRuntime paramRuntime, final String paramString) {
        super("silent");
    }

    @Override
    public final ScriptValue call(final ScriptContext paramScriptContext, final List paramList) {
        return this;
    }

}
