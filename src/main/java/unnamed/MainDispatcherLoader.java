/*
 * Picks the main coroutine dispatcher once, when the class initializes, and exposes it as
 * MAIN_DISPATCHER. Factories are found either by the fast loader or by the standard ServiceLoader,
 * chosen by a system property that defaults to the fast path. The highest-priority factory then
 * builds the dispatcher, receiving the full factory list. Any failure yields a fallback dispatcher
 * instead of an exception.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatcherLoader {
    public static final MainCoroutineDispatcher MAIN_DISPATCHER;
    public static final MainDispatcherLoader INSTANCE = new MainDispatcherLoader();
    /**
     * Read once at class load. Setting the property to false switches discovery to
     * java.util.ServiceLoader, using the class loader of the factory type.
     */
    private static final boolean FAST_SERVICE_LOADING = SystemProps.getBoolean("kotlinx.coroutines.fast.service.loader", true);

    // Define the private constructor to prevent instantiation
    private MainDispatcherLoader() {
    }

    /**
     * Chooses the factory with the highest load priority. Because the comparison is strict, a tie
     * keeps the earlier factory in the list. The fallback from createMissingDispatcherErrorDefault is
     * used when no factory exists, when createMainDispatcher returns null, or when anything is thrown.
     */
    private final MainCoroutineDispatcher loadMainDispatcher() {
        List<Dispatcher> list;
        Dispatcher dispatcher = null;
        try {
            if (FAST_SERVICE_LOADING)
                list = FastLoader.INSTANCE.loadFactories();
            else
                list = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(Dispatcher.class, Dispatcher.class.getClassLoader()).iterator()));
            Iterator<Dispatcher> iterator = list.iterator();

            // A single factory is taken without reading its priority; the loop runs only when a
            // second factory exists. For example, priorities 1, 5, 5 select the second factory.
            if (!iterator.hasNext()) {
                dispatcher = null;
            } else {
                dispatcher = iterator.next();
                if (iterator.hasNext()) {
                    int maxPriority = dispatcher.getLoadPriority();
                    do {
                        Dispatcher current = iterator.next();
                        int currentPriority = current.getLoadPriority();
                        if (maxPriority < currentPriority) {
                            dispatcher = current;
                            maxPriority = currentPriority;
                        }
                    } while (iterator.hasNext());
                }
            }
            Dispatcher mainDispatcherFactory = dispatcher;
            // The whole list, not just the winning factory, is handed to createMainDispatcher.
            MainCoroutineDispatcher mainDispatcher = mainDispatcherFactory != null ?
                    MainDispatchersKt.createMainDispatcher(mainDispatcherFactory, list) :
                    null;
            return mainDispatcher != null ?
                    mainDispatcher :
                    MainDispatchersKt.createMissingDispatcherErrorDefault(null, null, 3, null);
        } catch (Throwable e) {
            return MainDispatchersKt.createMissingDispatcherErrorDefault(e, null, 2, null);
        }
    }

    static {
        // INSTANCE and FAST_SERVICE_LOADING are declared above this block, so both are set before
        // it runs; static initializers run top to bottom.
        MAIN_DISPATCHER = INSTANCE.loadMainDispatcher();
    }
}
