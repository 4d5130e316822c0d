/*
 * Looks up Glide transcoders registered for a pair of decoded and target classes. Equal classes
 * get the identity transcoder, and a pair that was never registered throws.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.HashMap;
import java.util.Map;

public class TranscoderRegistry {
    /**
     * One shared key is reused for every lookup; it is changed before each get, so it is locked
     * around the set and the get.
     */
    private static final MultiClassKey keyHolder = new MultiClassKey();
    /**
     * Keyed by the class pair; registering the same pair again replaces the earlier transcoder.
     */
    private final Map<MultiClassKey, ResourceTranscoder<?, ?>> transcoders = new HashMap();

    public <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> decodedClass, Class<R> transcodedClass) {
        if (decodedClass.equals(transcodedClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }
        ResourceTranscoder<Z, R> result;
        synchronized (keyHolder) {
            keyHolder.set(decodedClass, transcodedClass);
            result = (ResourceTranscoder<Z, R>) transcoders.get(keyHolder);
        }
        if (result == null) {
            throw new IllegalArgumentException("No transcoder registered for " + decodedClass
                    + " and " + transcodedClass);
        }
        return result;
    }

    public <Z, R> void register(Class<Z> decodedClass, Class<R> transcodedClass,
                                          ResourceTranscoder<Z, R> transcoder) {
        transcoders.put(new MultiClassKey(decodedClass, transcodedClass), transcoder);
    }
}
