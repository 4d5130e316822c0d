/*
 * Supplier interface: each get() call returns an Android Context to the caller.
 */
package unnamed;

/** Written for ContextProvider, the copy that asks it for the context on each call. */
public interface ContextSource {
    android.content.Context get();
}
