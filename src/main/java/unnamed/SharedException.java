package unnamed;

public final class SharedException extends ThrowableBase {

	private SharedException() {
	}

	private static final SharedException instance = new SharedException();

	static {
		instance.setStackTrace(emptyStackTrace);
	}

	public static SharedException getInstance() {
		// Writable stack traces get a fresh instance each call; otherwise one shared stackless
		// instance is returned.
		return ThrowableBase.writableStackTrace ? new SharedException() : instance;
	}
}
