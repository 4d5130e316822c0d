/*
 * Only declares the nested Callable type, a no-argument producer of an Object result.
 */
package unnamed;

/** Written for BzValueSupplier, the copy that hands work to it as a Callable. */
public interface SynchronizationGuard {
    /** A piece of work run under the guard; get gives its result. */
    interface Callable {
        Object get();
    }
}
