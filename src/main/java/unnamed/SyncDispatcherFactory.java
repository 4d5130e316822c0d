/*
 * Factory that builds a new SyncDispatcher on each get. It draws an executor, event store,
 * operation listener and callables from their providers every time. create wraps the four
 * providers, and newInstance builds a dispatcher straight from given dependencies.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SyncDispatcherFactory implements TypedSource2<SyncDispatcher> {
    private final Provider<Executor> executorProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<OperationListener> operationListenerProvider;
    private final Provider<Callables> callablesProvider;

    public SyncDispatcherFactory(Provider<Executor> provider, Provider<EventStore> provider2, Provider<OperationListener> provider3, Provider<Callables> provider4) {
        this.executorProvider = provider;
        this.eventStoreProvider = provider2;
        this.operationListenerProvider = provider3;
        this.callablesProvider = provider4;
    }

    public static SyncDispatcherFactory create(Provider<Executor> provider, Provider<EventStore> provider2, Provider<OperationListener> provider3, Provider<Callables> provider4) {
        return new SyncDispatcherFactory(provider, provider2, provider3, provider4);
    }

    public static SyncDispatcher newInstance(Executor executor, EventStore eventStore, OperationListener operationListener, Callables callables) {
        return new SyncDispatcher(executor, eventStore, operationListener, callables);
    }

    @Override
    public final SyncDispatcher get() {
        // The providers are queried in constructor order on each call, and nothing is cached here.
        // Whether they return shared objects is up to the providers themselves.
        return newInstance(this.executorProvider.get(), this.eventStoreProvider.get(), this.operationListenerProvider.get(), this.callablesProvider.get());
    }
}
