/*
 * Static factories that turn a fixed object or another ConfigProvider into a ConfigProvider.
 */
package unnamed;

// Written for the flag holders that call it: providers of one instance, memoized or passed through.
final class Providers {
    private Providers() {
    }

    static ConfigProvider of(Object instance) {
        return () -> instance;
    }

    static ConfigProvider fromSupplier(Object instance) {
        return of(instance);
    }

    static ConfigProvider ofInstance(Object instance) {
        return of(instance);
    }

    /** Asks the base once, on the first call, and keeps its value. */
    static ConfigProvider memoize(ConfigProvider base) {
        return new ConfigProvider() {
            private boolean done;
            private Object value;

            @Override
            public synchronized Object provideValue() {
                // The method is synchronized and keeps a separate done flag, so base runs at most
                // once even under concurrent calls, and a null result stays cached too.
                if (!done) {
                    value = base.provideValue();
                    done = true;
                }
                return value;
            }
        };
    }

    /** Asks the base on each call. */
    static ConfigProvider wrap(ConfigProvider base) {
        // A null base fails here with NullPointerException, when wrap is called.
        return base::provideValue;
    }
}
