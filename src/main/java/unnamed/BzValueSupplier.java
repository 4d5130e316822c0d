/*
 * Adapts an EventStore to SynchronizationGuard.Callable, where each get() returns the result of
 * eventStore.cleanUp().
 */
package unnamed;

final class BzValueSupplier implements SynchronizationGuard.Callable {
	private final EventStore eventStore;

	private BzValueSupplier(EventStore eventStore) {
		this.eventStore = eventStore;
	}

	public static SynchronizationGuard.Callable create(EventStore eventStore) {
		return new BzValueSupplier(eventStore);
	}

	@Override
	public Object get()  {
		return eventStore.cleanUp();
	}

}
