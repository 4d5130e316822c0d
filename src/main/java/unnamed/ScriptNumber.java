/*
 * Wraps a possibly null Double; a missing value prints as "null" yet counts as NaN.
 */
package unnamed;

// Written for the interpreter copies that call it: a number value (null when the entity held none).
final class ScriptNumber implements ScriptValue {
    private final Double value;

    ScriptNumber(Double value) {
        this.value = value;
    }

    @Override
    public String getString() {
        if (value == null) {
            return "null";
        }
        double d = value;
        // Whole values under 1e21 drop the fraction: 3.0 gives "3" and -0.0 gives "0". NaN fails
        // this test and prints "NaN".
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e21) {
            return Long.toString((long) d);
        }
        return Double.isInfinite(d) ? (d > 0 ? "Infinity" : "-Infinity") : Double.toString(d);
    }

    @Override
    public Double getNumber() {
        return value == null ? Double.NaN : value;
    }

    @Override
    public Boolean getBoolean() {
        double d = getNumber();
        // NaN and zero are false; every other value is true.
        return !Double.isNaN(d) && d != 0.0d;
    }
}
