/*
 * Binds an Orchestrator and a Session into a Callable whose get passes both to a static
 * Orchestrator method. The constructor is private, so instances come only from create.
 */
package unnamed;

final class ValueSupplier2 implements Callables.Callable
{
	private final Orchestrator owner;
	private final Session request;
	
	private ValueSupplier2(Orchestrator owner, Session request)
	{
		super();
		this.owner = owner;
		this.request = request;
	}
	
	public static Callables.Callable create(Orchestrator owner, Session request)
	{
		return new ValueSupplier2(owner, request);
	}
	
	@Override
	public Object get()
	{
		return Orchestrator.access$3700(this.owner, this.request);
	}
}
