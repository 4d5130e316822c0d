/*
 * LRU cache of resources, weighed by each resource's own size. It shrinks on trim levels and
 * reports every removed entry to a listener.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import android.annotation.SuppressLint;

public class LruResourceCache extends LruCache<Key, Resource<?>> implements PaymentController {
    private Callback listener;

    public LruResourceCache(int size) {
        super(size);
    }

    // Trim levels: 60 and above clears the cache, 40 and above halves it.
    @SuppressLint("InlinedApi")
    @Override
    public void setTab(int tab) {
        // For example, level 50 with a total of 1000 size units trims to 500.
        if (tab >= 60)
            evictAll();
        else if (tab >= 40)
            trimToSize(size() / 2);
    }

    @Override
    public void setCallback(Callback callback) {
        listener = callback;
    }

    @Override
    protected int sizeOf(Resource<?> item) {
        // Capacity and the totals in setTab are in getSize units, not entry counts.
        return item.getSize();
    }

    @Override
    protected void entryRemoved(Key key, Resource<?> item) {
        if (listener != null) {
            // Every removed entry is passed on, whether it was evicted or trimmed.
            listener.onResult(item);
        }
    }

}
