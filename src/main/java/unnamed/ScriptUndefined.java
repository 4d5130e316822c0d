/*
 * A JavaScript-style undefined: its text is "undefined", its number NaN and its boolean false,
 * with no state of its own.
 */
package unnamed;

// Written for ScriptValue and the interpreter copies that call it: the undefined value.
final class ScriptUndefined implements ScriptValue {
    @Override
    public String getString() {
        return "undefined";
    }

    @Override
    public Double getNumber() {
        return Double.NaN;
    }

    @Override
    public Boolean getBoolean() {
        return Boolean.FALSE;
    }
}
