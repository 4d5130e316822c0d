/*
 * Interface for an object that reports whether it is ready.
 */
package unnamed;

public interface FeatureFlagProvider {

	boolean isReady();

}
