package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Equal source and target classes always get a pass-through without lookup.
 */
public class TranscoderRegistry {
    private static final ClassPairKey keyHolder = new ClassPairKey();
    private final Map<ClassPairKey, Transcoder<?, ?>> transcoders = new HashMap();

    public <Z, R> Transcoder<Z, R> getTranscoder(Class<Z> decodedClass, Class<R> transcodedClass) {
        if (decodedClass.equals(transcodedClass)) {
            return PassThroughTranscoder.get();
        }
        Transcoder<Z, R> result;
        // The shared lookup key is mutated, so lookups are serialized on it; the map itself is not
        // synchronized against register.
        synchronized (keyHolder) {
            keyHolder.set(decodedClass, transcodedClass);
            result = (Transcoder<Z, R>) transcoders.get(keyHolder);
        }
        if (result == null) {
            throw new IllegalArgumentException("No transcoder registered for " + decodedClass
                    + " and " + transcodedClass);
        }
        return result;
    }

    public <Z, R> void register(Class<Z> decodedClass, Class<R> transcodedClass,
                                          Transcoder<Z, R> transcoder) {
        transcoders.put(new ClassPairKey(decodedClass, transcodedClass), transcoder);
    }
}
