/*
 * Single readiness check that implementers answer through isReady.
 */
package unnamed;

public interface Readiness {
    boolean isReady();
}
