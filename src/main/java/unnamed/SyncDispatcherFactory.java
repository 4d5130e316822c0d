package unnamed;

import java.util.concurrent.Executor;

/**
 * Each get builds a new SyncDispatcher, fetching every dependency from its provider at that
 * moment. Nothing is cached.
 */
public final class SyncDispatcherFactory implements TypedSource2<SyncDispatcher> {
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<EventStore> eventStoreProvider;
    private final InstanceProvider<OperationListener> operationListenerProvider;
    private final InstanceProvider<Callables> callablesProvider;

    /**
     * Providers are stored unresolved so that each get can fetch the current instances.
     */
    public SyncDispatcherFactory(InstanceProvider<Executor> provider, InstanceProvider<EventStore> provider2, InstanceProvider<OperationListener> provider3, InstanceProvider<Callables> provider4) {
        this.executorProvider = provider;
        this.eventStoreProvider = provider2;
        this.operationListenerProvider = provider3;
        this.callablesProvider = provider4;
    }

    public static SyncDispatcherFactory create(InstanceProvider<Executor> provider, InstanceProvider<EventStore> provider2, InstanceProvider<OperationListener> provider3, InstanceProvider<Callables> provider4) {
        return new SyncDispatcherFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Builds a dispatcher directly from dependencies the caller already holds.
     */
    public static SyncDispatcher newInstance(Executor executor, EventStore eventStore, OperationListener operationListener, Callables callables) {
        return new SyncDispatcher(executor, eventStore, operationListener, callables);
    }

    @Override
    public final SyncDispatcher get() {
        return newInstance(this.executorProvider.get(), this.eventStoreProvider.get(), this.operationListenerProvider.get(), this.callablesProvider.get());
    }
}
