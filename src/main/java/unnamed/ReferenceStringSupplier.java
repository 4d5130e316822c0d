// Written for the copies that call it: the string source that MainThreadDispatcher is built with.
package unnamed;

/**
 * No methods; holders can rely only on the type, not on behaviour.
 */
public interface ReferenceStringSupplier {
}
