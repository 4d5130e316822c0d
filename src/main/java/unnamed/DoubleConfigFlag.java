/*
 * Turns a flag's raw string into a Double for FlagValue; text that is not a number gives null
 * instead of an exception.
 */
package unnamed;

// Written for FlagBuilder, which calls it: a flag with a double value.
final class DoubleConfigFlag extends FlagValue {
    DoubleConfigFlag(FlagBuilder builder, String name, Double defaultValue, boolean phenotype) {
        super(builder, name, defaultValue);
    }

    @Override
    Object parse(String raw) {
        try {
            return Double.valueOf(Double.parseDouble(raw));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
