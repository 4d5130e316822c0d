/*
 * A flag whose raw string values are parsed to Boolean; the default value goes to the base class.
 */
package unnamed;

// Written for FlagBuilder, which calls it: a flag with a boolean value.
final class BooleanConfigFlag extends FlagValue {
    BooleanConfigFlag(FlagBuilder builder, String name, Boolean defaultValue, boolean phenotype) {
        super(builder, name, defaultValue);
    }

    @Override
    Object parse(String raw) {
        // Matching ignores case for the words: "TRUE" or "1" give true, "False" or "0" give false,
        // and anything else, null included, gives null.
        if ("true".equalsIgnoreCase(raw) || "1".equals(raw)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(raw) || "0".equals(raw)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
