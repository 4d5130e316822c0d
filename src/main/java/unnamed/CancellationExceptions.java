package unnamed;

import java.util.concurrent.CancellationException;

/**
 * CancellationException has no constructor that takes a cause, so initCause attaches it after
 * construction.
 */
public final class CancellationExceptions {

	/**
	 * Creates an instance of a CancellationException.
	 *
	 * @param message the exception's message.
	 * @param error the exception's cause.
	 *
	 * @return the exception.
	 *
	 */

	public static final CancellationException create(final String message, final Throwable error) {
		final CancellationException cancellationError = new CancellationException(message);
		cancellationError.initCause(error);

		return cancellationError;
	}

}
