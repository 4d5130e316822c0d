/*
 * Keeps Disposable instances in a weakly keyed set. releaseAll disposes every entry still present
 * and then empties the set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CancelableRegistry {

    private final Set<Disposable<?>> disposables = Collections.newSetFromMap(new WeakHashMap<>());

    public final void releaseAll() {
        for (Disposable<?> disposable : this.disposables) {
            disposable.dispose();
        }
        this.disposables.clear();
    }

}
