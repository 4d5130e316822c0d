/*
 * Abstract error handler with one method that receives a Throwable.
 */
package unnamed;

abstract class ThrowableHandler2 {
    private static final Throwable[] emptyThrowables = new Throwable[0];

    public abstract void onError(Throwable th);
}
