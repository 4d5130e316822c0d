/*
 * A flag type whose parse step is identity: the raw string read for the flag becomes its value.
 */
package unnamed;

// Written for FlagBuilder, which calls it: a flag with a string value.
final class StringConfigFlag extends FlagValue {
    StringConfigFlag(FlagBuilder builder, String name, String defaultValue, boolean phenotype) {
        super(builder, name, defaultValue);
    }

    @Override
    Object parse(String raw) {
        return raw;
    }
}
