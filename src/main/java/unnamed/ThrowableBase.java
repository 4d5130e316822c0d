/*
 * An abstract Exception base whose fillInStackTrace records nothing and always returns null, so
 * constructing one of these exceptions skips the stack walk.
 */
package unnamed;

// Written for the barcode exceptions (SharedException, PreallocatedException) that extend it; ZXing's own base cannot be extended.
public abstract class ThrowableBase extends Exception {
    /** Stack traces are kept only while tests run, as in the barcode library. */
    protected static final boolean stackTracesEnabled = System.getProperty("surefire.test.class.path") != null;
    protected static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    ThrowableBase() {
    }

    /**
     * Declared final, so no subclass can bring trace recording back.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
