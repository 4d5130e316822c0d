/*
 * Callback interface whose single method receives an exception.
 */
package unnamed;

public interface ExceptionCallback {
	void onError(Exception error);
}
