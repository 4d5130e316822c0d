/*
 * Boolean measurement flag that defaults to false and is read without GServices. isReady returns
 * its current value, unboxed.
 */
package unnamed;

public final class ClickIdentifierFlag implements Selectable {

    public static final FlagValue clickIdentifierControl;

    @Override
    public final boolean isReady() {
        return (Boolean) clickIdentifierControl.get();
    }

    static {
        clickIdentifierControl = new FlagBuilder(FlagNamespace.forPackage("com.google.android.gms.measurement"))
                .withoutGServices().booleanFlag("measurement.service.click_identifier_control", false);
    }
}
