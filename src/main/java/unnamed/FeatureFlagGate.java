/*
 * A single instance, built when the class loads, wraps a provider made from
 * MeasurementConsentFlags. The static methods each read one flag from the FeatureFlags3 that
 * instance provides.
 */
package unnamed;

public final class FeatureFlagGate implements ConfigProvider
{
	private static final FeatureFlagGate INSTANCE;
	
	private final ConfigProvider delegate;
	
	static
	{
		INSTANCE = new FeatureFlagGate();
	}
	
	public FeatureFlagGate()
	{
		super();
		
		ConfigProvider base = Providers.of(new MeasurementConsentFlags());
		this.delegate = Providers.wrap(base);
	}
	
	public static boolean invokeAndConfirm()
	{
		// canRead is called, but its result is ignored, so this method always returns true.
		INSTANCE.provideValue().canRead();
		
		return true;
	}
	
	public static boolean isPrimaryEnabled()
	{
		return INSTANCE.provideValue().canWrite();
	}
	
	public static boolean isSecondaryEnabled()
	{
		return INSTANCE.provideValue().canDelete();
	}
	
	public static boolean isTertiaryEnabled()
	{
		return INSTANCE.provideValue().canExport();
	}

	@Override
	public final FeatureFlags3 provideValue()
	{
		// Assumes the wrapped provider yields a FeatureFlags3; any other type throws
		// ClassCastException.
		return (FeatureFlags3)this.delegate.provideValue();
	}
}
