/*
 * Maps throwables to lists of suppressed exceptions, keyed by ThrowableWeakReference. Each lookup
 * first drains referenceQueue, removing entries whose keys were enqueued, then reads or creates
 * the list.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class ThrowableCache {

    private final ConcurrentHashMap<ThrowableWeakReference, List<Throwable>> suppressedCache = new ConcurrentHashMap(16, 0.75F, 10);
    private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue();

    public final List<Throwable> getSuppressedExceptions(Throwable ex, boolean create) {
        while(true) {
            Reference ref = this.referenceQueue.poll();
            if (ref == null) {
                // This lookup key is not registered with the queue; only the stored keys are, so
                // they alone can be enqueued.
                ThrowableWeakReference key = new ThrowableWeakReference(ex, null);
                List list = (List)this.suppressedCache.get(key);
                if (!create) {
                    return list;
                } else {
                    if (list != null) {
                        return list;
                    }

                    Vector list1 = new Vector(2);
                    // If another thread stored a list first, putIfAbsent returns it, so all
                    // callers share one list.
                    List i = (List)this.suppressedCache.putIfAbsent(new ThrowableWeakReference(ex, this.referenceQueue), list1);
                    if (i == null) {
                        return list1;
                    }

                    return i;
                }
            }

            this.suppressedCache.remove(ref);
        }
    }
}
