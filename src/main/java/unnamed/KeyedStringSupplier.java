/*
 * Gives a configuration value on demand: each get call looks up the stored key's key field in the
 * current overrides and casts the result to String. The lookup is repeated on every call, so later
 * changes to the overrides show up.
 */
package unnamed;

final class KeyedStringSupplier implements ValueSupplier {
    private final ConfigurationOverrides overridesSupplier;

    private final ConfigurationKey configurationKeyReference;

    KeyedStringSupplier(ConfigurationKey configurationKeyReference, ConfigurationOverrides overridesSupplier) {
        super();
        this.configurationKeyReference = configurationKeyReference;
        this.overridesSupplier = overridesSupplier;
    }

    @Override
    public final Object get() {
        ConfigurationKey context = configurationKeyReference;
        // A value under that key that is not a String fails this cast with a ClassCastException.
        return (String) overridesSupplier.getOverrides().get(context.key);
    }
}
