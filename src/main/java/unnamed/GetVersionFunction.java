/*
 * Script function named getVersion that ignores its arguments and always returns the number 0.
 */
package unnamed;

import java.util.List;

final class GetVersionFunction extends NativeFunction {

    GetVersionFunction(PlatformModule platformModule, String name) {
        super("getVersion");
    }

    @Override
    public final ScriptValue call(ScriptContext context, List list) {
        return new ScriptNumber(0.0d);
    }
}
