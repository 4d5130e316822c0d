package unnamed;

import java.util.Random;

public final class ThreadLocalRandomProvider extends ProductNavigator {
    private final RandomStorage storage = new RandomStorage();

    /**
     * Each thread gets its own Random from storage, so no instance is shared across threads.
     */
    @Override
    public Random getRandom() {
        Object obj = storage.get();
        Preconditions.checkNotNullValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
