/*
 * Exposes one boolean flag through isEnabled. The flag is built once in a static initializer from
 * a namespaced builder with withoutGServices and defaults to false.
 */
package unnamed;

public final class MeasurementFlags implements Enablable
{
	public static final FlagValue clickIdentifierFlag;

	static
	{
		FlagBuilder flagBuilder = new FlagBuilder(FlagNamespace.of("com.google.android.gms.measurement"));
		FlagBuilder flagBuilder2 = flagBuilder.withoutGServices();
		clickIdentifierFlag = flagBuilder2.booleanFlag("measurement.client.click_identifier_control.dev", false);
	}

	@Override
	public final boolean isEnabled()
	{
		return (Boolean)clickIdentifierFlag.get();
	}
}
