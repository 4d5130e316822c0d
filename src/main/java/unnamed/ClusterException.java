/*
 * Unchecked exception with no message or cause.
 */
package unnamed;

public final class ClusterException extends RuntimeException {

	public ClusterException() {
		
	}
}
