/*
 * Declares two boolean measurement flags, each given true, built once in the static initializer
 * from one FlagBuilder after withoutGServices(). isEnabled returns true regardless of any flag,
 * while isFixArrayEnabled reads the fix_array flag.
 */
package unnamed;

public final class PixieFlags implements PixieFeatureFlags {
    public static final FlagValue eesFlag;
    public static final FlagValue fixArrayFlag;

    static {
        FlagBuilder withoutGServices = new FlagBuilder( FlagNamespace.of("com.google.android.gms.measurement")).withoutGServices();
        eesFlag = withoutGServices.booleanFlag("measurement.module.pixie.ees", true );
        fixArrayFlag = withoutGServices.booleanFlag("measurement.module.pixie.fix_array", true);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isFixArrayEnabled() {
        return ((Boolean) fixArrayFlag.getValue());
    }
}
