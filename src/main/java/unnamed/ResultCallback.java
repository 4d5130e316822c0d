/*
 * A callback with one method for a Glide Resource result and one for a failure.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public interface ResultCallback {
    public void onResult(Resource<?> resource);
    public void onException(Exception exception);
}
