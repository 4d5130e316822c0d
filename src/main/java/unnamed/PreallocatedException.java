package unnamed;

public final class PreallocatedException extends ThrowableBase {
    private static final PreallocatedException sharedInstance = new PreallocatedException();

    static {
        // The shared instance carries no stack trace, so reusing it avoids the cost of capturing
        // one.
        sharedInstance.setStackTrace(ThrowableBase.NO_STACK_TRACE);
    }

    private PreallocatedException() {
    }

    // A fresh instance only when stack traces are wanted, else the shared one
    public static PreallocatedException getInstance() {
        return ThrowableBase.stackTracesEnabled ? new PreallocatedException() : PreallocatedException.sharedInstance;
    }
}
