/*
 * Kotlin platform random backed by a per-thread Random from a RandomStorage, so threads do not
 * share one instance.
 */
package unnamed;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {
    private final RandomStorage storage = new RandomStorage();

    @Override
    public Random getImpl() {
        Object obj = storage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
