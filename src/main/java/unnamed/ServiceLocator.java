package unnamed;

import java.util.Set;

abstract class ServiceLocator implements ServiceContainer {
    ServiceLocator() {
    }

    @Override
    public <T> T get(Class<T> serviceType) {
        ServiceProvider provider = getProvider(serviceType);
        // An unregistered type yields null rather than an exception.
        if (provider == null) {
            return null;
        }
        return (T) provider.get();
    }

    @Override
    public <T> Set<T> getAll(Class<T> serviceType) {
        // Unlike get, this has no null check on the provider.
        return (Set<T>) getSetProvider(serviceType).get();
    }
}
