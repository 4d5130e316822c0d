/*
 * One-method callback whose notification carries another Observer.
 */
package unnamed;

/**
 * Callback that is notified with another {@link Observer}.
 */
public interface Observer {

    void notifyChanged(Observer stateObserver);
}
