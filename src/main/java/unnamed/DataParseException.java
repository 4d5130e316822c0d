/*
 * Parse failure exception built from a message, a cause, or both.
 */
package unnamed;

public final class DataParseException extends DataException {
	public DataParseException(String message) {
		super(message);
	}

	public DataParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public DataParseException(Throwable cause) {
		// Message is cause.toString(), or null for a null cause.
		super(cause == null ? null : cause.toString(), cause);
	}
}
