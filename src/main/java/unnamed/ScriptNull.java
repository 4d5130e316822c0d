/*
 * A JavaScript-style null: its text is "null", its number 0 and its boolean false. It holds no
 * state, so instances are interchangeable.
 */
package unnamed;

// Written for ScriptValue and the interpreter copies that call it: the null value.
final class ScriptNull implements ScriptValue {
    @Override
    public String getString() {
        return "null";
    }

    @Override
    public Double getNumber() {
        return 0.0d;
    }

    @Override
    public Boolean getBoolean() {
        return Boolean.FALSE;
    }
}
