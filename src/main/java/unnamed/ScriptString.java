/*
 * Expects a non-null string, because getNumber and getBoolean call methods on it.
 */
package unnamed;

// Written for the interpreter copies that call it: a string value.
final class ScriptString implements ScriptValue {
    private final String value;

    ScriptString(String value) {
        this.value = value;
    }

    @Override
    public String getString() {
        return value;
    }

    /** Blank is 0, a numeral its number, anything else NaN. */
    @Override
    public Double getNumber() {
        // Only this conversion trims: " 42 " gives 42.0 and "abc" gives NaN, while a single space
        // still counts as true below.
        String s = value.trim();
        if (s.isEmpty()) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public Boolean getBoolean() {
        return !value.isEmpty();
    }
}
