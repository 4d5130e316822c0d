/*
 * Contract for an object that holds Glide resources by key, with a tab setting and a callback that
 * receives a Resource result.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface PaymentController {
    interface Callback {
        void onResult(Resource<?> result);
    }

    void setTab(int tab);

    void setCallback(Callback callback);

    Resource<?> remove(Key storageItem);


    Resource<?> put(Key storageItem, Resource<?> item);

    void evictAll();
}
