/*
 * Describes one script value through its conversions to string, number and boolean, and shares
 * single instances for undefined, null, true, false and the empty string; ABSENT is the very
 * object UNDEFINED.
 */
package unnamed;

// Written for the script interpreter copies (ComparisonFunction, ValueConverter, ...) that call it: one value of a script.
public interface ScriptValue {
    ScriptValue UNDEFINED = new ScriptUndefined();
    /** What a missing entity stands for. */
    ScriptValue ABSENT = UNDEFINED;
    ScriptValue NULL_VALUE = new ScriptNull();
    ScriptValue TRUE = new ScriptBoolean(Boolean.TRUE);
    ScriptValue FALSE = new ScriptBoolean(Boolean.FALSE);
    ScriptValue NO_STRING = new ScriptString("");

    /** The value converted to a string, as the script language converts it. */
    String getString();

    /** The value converted to a number. */
    Double getNumber();

    /** The value converted to a boolean. */
    Boolean getBoolean();

    /**
     * These aliases add no behaviour: the text and string forms come from getString, and asNumber
     * comes from getNumber.
     */
    default String getText() {
        return getString();
    }

    default String stringValue() {
        return getString();
    }

    default String asString() {
        return getString();
    }

    default Double asNumber() {
        return getNumber();
    }
}
