/*
 * Declares five yes/no queries about readiness, connection, enablement, termination and support.
 */
package unnamed;

public interface StateFlags {
    boolean isReady();

    boolean isConnected();

    boolean isEnabled();

    boolean isTerminated();

    boolean isSupported();
}
