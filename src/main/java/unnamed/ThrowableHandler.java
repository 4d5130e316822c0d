/*
 * Abstract hook that receives two throwables so an implementation can record suppression.
 */
package unnamed;

abstract class ThrowableHandler {
    public abstract void handleSuppressed(Throwable th, Throwable th2);
}
