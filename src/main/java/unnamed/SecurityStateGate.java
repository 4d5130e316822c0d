/*
 * A single instance, built when the class loads, wraps a provider made from ClickIdentifierFlag.
 * isEnabled reports isReady of the Selectable it provides.
 */
package unnamed;

public final class SecurityStateGate implements ConfigProvider
{
	private static final SecurityStateGate INSTANCE;
	
	private final ConfigProvider delegate;
	
	static
	{
		INSTANCE = new SecurityStateGate();
	}
	
	public SecurityStateGate()
	{
		super();
		
		ConfigProvider base = Providers.of(new ClickIdentifierFlag());
		this.delegate = Providers.wrap(base);
	}
	
	public static boolean isEnabled()
	{
		return INSTANCE.provideValue().isReady();
	}

	@Override
	public final Selectable provideValue()
	{
		// Assumes the wrapped provider yields a Selectable; any other type throws
		// ClassCastException.
		return (Selectable)this.delegate.provideValue();
	}
}
