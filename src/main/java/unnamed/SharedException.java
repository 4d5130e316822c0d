/*
 * Hands out a fresh SharedException when stack traces are enabled, and otherwise one shared
 * instance whose stack trace was set to NO_STACK_TRACE at class load.
 */
package unnamed;

public final class SharedException extends ThrowableBase {

	private SharedException() {
	}

	private static final SharedException instance = new SharedException();

	static {
		instance.setStackTrace(NO_STACK_TRACE);
	}

	public static SharedException getInstance() {
		return ThrowableBase.stackTracesEnabled ? new SharedException() : instance;
	}
}
