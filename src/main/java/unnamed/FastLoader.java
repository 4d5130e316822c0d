// Written for the copies that call it: how MainDispatcherLoader finds the main dispatcher factories.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

final class FastLoader {
    static final FastLoader INSTANCE = new FastLoader();

    private FastLoader() {
    }

    /** The factories that this class loader's service files name. */
    List<Dispatcher> loadFactories() {
        List<Dispatcher> factories = new ArrayList<>();
        // ServiceLoader builds each provider that the META-INF/services files for Dispatcher name,
        // looking only through the loader of Dispatcher itself; the list is empty when none is
        // named.
        for (Dispatcher factory : ServiceLoader.load(Dispatcher.class, Dispatcher.class.getClassLoader())) {
            factories.add(factory);
        }
        return factories;
    }
}
