/*
 * Binds a fixed key to a script context. Each call stores the given value under that key and
 * returns the same context, so calls can be chained.
 */
package unnamed;

final class SetEntryFunction implements ScriptFunction {

    private final ScriptContext target;

    private final String key;

    public SetEntryFunction(ScriptContext target, String key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public final ScriptContext call(ScriptValue value) {
        target.setValue(key, value);
        return target;
    }
}
