/*
 * Wraps a possibly null Boolean and converts it in the JavaScript style.
 */
package unnamed;

// Written for the interpreter copies that call it: a boolean value (null when the entity held none).
final class ScriptBoolean implements ScriptValue {
    private final Boolean value;

    ScriptBoolean(Boolean value) {
        this.value = value;
    }

    @Override
    public String getString() {
        // String.valueOf gives "true" or "false", and "null" for a missing value.
        return String.valueOf(value);
    }

    @Override
    public Double getNumber() {
        // Only true gives 1; false and null both give 0.
        return Boolean.TRUE.equals(value) ? 1.0d : 0.0d;
    }

    @Override
    public Boolean getBoolean() {
        return value;
    }
}
