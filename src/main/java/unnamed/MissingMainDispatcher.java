// Written for the copies that call it: the main dispatcher that MainDispatchersKt gives when none could be made.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** Any use fails with the reason no main dispatcher was found. */
final class MissingMainDispatcher extends MainCoroutineDispatcher {
    private final Throwable cause;
    private final String errorHint;

    MissingMainDispatcher(Throwable cause, String errorHint) {
        this.cause = cause;
        this.errorHint = errorHint;
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        // Returns itself, so the immediate dispatcher fails the same way once it is used.
        return this;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Every dispatching entry point throws, so no block can ever run here.
        throw missing();
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        throw missing();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        throw missing();
    }

    private IllegalStateException missing() {
        if (cause == null) {
            // With no cause, MainDispatchersKt.missingMainDispatcher() runs first; if it returns,
            // the exception below has a null cause.
            MainDispatchersKt.missingMainDispatcher();
        }
        // A hint of "add the module" gives "…failed to initialize. add the module"; a null hint
        // adds nothing.
        String message = "Module with the Main dispatcher had failed to initialize"
                + (errorHint != null ? ". " + errorHint : "");
        return new IllegalStateException(message, cause);
    }

    @Override
    public String toString() {
        // Gives "Dispatchers.Main[missing]" with no cause, or the cause's own text after ",
        // cause=".
        return "Dispatchers.Main[missing" + (cause != null ? ", cause=" + cause : "") + "]";
    }
}
