/*
 * Resolves services through the container's providers. get returns null when there is no provider,
 * while setOf calls get on setOfProvider's result with no null check.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;

import java.util.Set;

abstract class ServiceLocator implements ComponentContainer {
    ServiceLocator() {
    }

    @Override
    public <T> T get(Class<T> serviceType) {
        Provider provider = getProvider(serviceType);
        if (provider == null) {
            return null;
        }
        // Unchecked cast: the provider's object must be of serviceType.
        return (T) provider.get();
    }

    @Override
    public <T> Set<T> setOf(Class<T> serviceType) {
        return (Set<T>) setOfProvider(serviceType).get();
    }
}
