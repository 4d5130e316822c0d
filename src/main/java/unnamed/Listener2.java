package unnamed;

/**
 * A listener kept in ListenerRegistry.
 */
public interface Listener2 {
}
