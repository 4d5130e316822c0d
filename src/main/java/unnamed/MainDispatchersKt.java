/*
 * Builds the Main coroutine dispatcher from a factory, and when the factory throws it substitutes
 * a MissingMainDispatcher that carries the cause and the factory's hint. isMissingDispatcher later
 * spots that substitute through getImmediate, so a failed setup does not throw while the
 * dispatcher is created.
 */
package unnamed;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatchersKt {
    private static final boolean DEBUG = true;

    static final MissingMainDispatcher createMissingDispatcherError(Throwable cause, String hintOnError) {
        if (!DEBUG) {
            if (cause == null) missingMainDispatcher();
            else throw sneakyThrow(cause);
            throw new ClusterException();
        }

        // With DEBUG true, the result is always a MissingMainDispatcher holding both arguments,
        // either of which may be null.
        return new MissingMainDispatcher(cause, hintOnError);
    }

    // Default-argument variant: bit 0 of the mask drops the cause, bit 1 drops the hint.
    static MissingMainDispatcher createMissingDispatcherErrorDefault(Throwable cause, String hintOnError, int mask, Object unused) {
        // For example, mask 3 passes null for both arguments, while mask 2 keeps the cause and
        // passes a null hint.
        return createMissingDispatcherError((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : hintOnError);
    }

    public static final boolean isMissingDispatcher(MainCoroutineDispatcher $this$isMissing) {
        return $this$isMissing.getImmediate() instanceof MissingMainDispatcher;
    }

    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final MainCoroutineDispatcher createMainDispatcher(Dispatcher $this$createMainDispatcher, List<? extends Dispatcher> allFactories) {
        MainCoroutineDispatcher d;
        try {
            d = $this$createMainDispatcher.createDispatcher(allFactories);
        } catch (Throwable cause) {
            d = createMissingDispatcherError(cause, $this$createMainDispatcher.hintOnError());
        }

        return d;

    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
