package unnamed;

public interface OperationListener
{
	/**
	 * Called with the session and its integer result code.
	 */
	void onResult(Session request, int result);
}
