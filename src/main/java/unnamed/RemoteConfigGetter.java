/*
 * Exposes a RemoteConfigSource lookup as a one-argument native function.
 */
package unnamed;

import java.util.List;

// Written for RemoteConfigJsObject, which calls it: the script's remoteConfig.getValue(key).
final class RemoteConfigGetter extends NativeFunction {
    private final RemoteConfigSource source;

    RemoteConfigGetter(RemoteConfigJsObject owner, String name, RemoteConfigSource source) {
        super(name);
        this.source = source;
    }

    @Override
    public ScriptValue call(ScriptContext context, List args) {
        // Exactly one argument is allowed; zero or two throw IllegalArgumentException before any
        // lookup.
        ScriptUtils.checkArgumentCount(name, 1, args);
        // Evaluating first lets a command serve as the key; its result's string form is looked up.
        String key = context.evaluate((ScriptValue) args.get(0)).getString();
        return ValueConverter.fromJavaObject(source.getValue(key));
    }
}
