/*
 * Parses a flag's raw text as a decimal long, giving null when the text does not parse.
 */
package unnamed;

// Written for FlagBuilder, which calls it: a flag with a long value.
final class LongConfigFlag extends FlagValue {
    LongConfigFlag(FlagBuilder builder, String name, Long defaultValue, boolean phenotype) {
        super(builder, name, defaultValue);
    }

    @Override
    Object parse(String raw) {
        try {
            return Long.valueOf(Long.parseLong(raw));
        } catch (NumberFormatException e) {
            // Text such as "12a" or "9223372036854775808", which overflows a long, gives null.
            return null;
        }
    }
}
