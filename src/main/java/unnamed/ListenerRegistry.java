/*
 * Provides one lazily created ListenerRegistry per process through double-checked locking; the
 * volatile field makes the constructed object visible to every thread.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    private static volatile ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        ListenerRegistry result = instance;
        if (result == null) {
            synchronized (ListenerRegistry.class) {
                result = instance;
                if (result == null) {
                    instance = result = new ListenerRegistry();
                }
            }
        }
        return result;
    }

    private final Set<Listener2> listeners = new HashSet<>();

    ListenerRegistry() {
    }

    Set<Listener2> getListeners() {
        synchronized (listeners) {
            // Returns a read-only view over the live set rather than a copy, so later changes show
            // through. The lock covers only creating the view, not iterating it.
            return Collections.unmodifiableSet(listeners);
        }
    }
}
