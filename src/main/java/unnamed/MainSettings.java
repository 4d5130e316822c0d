// Written for the copies that call it: the settings that MainThreadDispatcher is built with.
package unnamed;

/**
 * Declares no methods, so any class can implement it.
 */
public interface MainSettings {
}
