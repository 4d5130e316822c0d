package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class MainDispatcherLoader {
    public static final BaseRequest MAIN_DISPATCHER;
    public static final MainDispatcherLoader INSTANCE = new MainDispatcherLoader();
    /**
     * Read once, when the class is initialised. Defaults to true when the property is absent.
     */
    private static final boolean FAST_SERVICE_LOADING = SystemProps.getBoolean("kotlinx.coroutines.fast.service.loader", true);

    // Define the private constructor to prevent instantiation
    private MainDispatcherLoader() {
    }

    /**
     * Chooses the factory with the highest load priority. Because the comparison is strict, a tie
     * keeps the earlier factory in the list. The fallback from access$3700 is used when no factory
     * exists, when e() returns null, or when anything is thrown.
     */
    private final BaseRequest loadMainDispatcher() {
        List<MainDispatcherFactory> list;
        MainDispatcherFactory dispatcher = null;
        try {
            if (FAST_SERVICE_LOADING)
                list = FastLoader.INSTANCE.loadFactories();
            else
                list = SequenceUtils.toList(SequenceUtils.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
            Iterator<MainDispatcherFactory> iterator = list.iterator();

            if (!iterator.hasNext()) {
                dispatcher = null;
            } else {
                dispatcher = iterator.next();
                if (iterator.hasNext()) {
                    int maxPriority = dispatcher.getLoadPriority();
                    do {
                        MainDispatcherFactory current = iterator.next();
                        int currentPriority = current.getLoadPriority();
                        if (maxPriority < currentPriority) {
                            dispatcher = current;
                            maxPriority = currentPriority;
                        }
                    } while (iterator.hasNext());
                }
            }
            MainDispatcherFactory mainDispatcherFactory = dispatcher;
            BaseRequest mainDispatcher = mainDispatcherFactory != null ?
                    MainDispatchersKt.e(mainDispatcherFactory, list) :
                    null;
            return mainDispatcher != null ?
                    mainDispatcher :
                    MainDispatchersKt.access$3700(null, null, 3, null);
        } catch (Throwable e) {
            return MainDispatchersKt.access$3700(e, null, 2, null);
        }
    }

    static {
        // Static initialisers run in source order, so INSTANCE must stay declared above this block
        // or it would still be null here.
        MAIN_DISPATCHER = INSTANCE.loadMainDispatcher();
    }
}
