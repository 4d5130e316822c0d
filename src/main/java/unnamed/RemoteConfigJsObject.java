/*
 * Script-visible native object named internal.remoteConfig that registers getValue, backed by a
 * RemoteConfigGetter over the given source; calling the object itself yields undefined.
 */
package unnamed;

import java.util.List;

public final class RemoteConfigJsObject extends NativeFunction {
    private final RemoteConfigSource source;

    public RemoteConfigJsObject(String name, RemoteConfigSource source) {
        super("internal.remoteConfig");
        this.source = source;
        members.put("getValue", new RemoteConfigGetter(this, "getValue", this.source));
    }

    @Override
    public final ScriptValue call(ScriptContext context, List args) {
        return ScriptValue.UNDEFINED;
    }
}
