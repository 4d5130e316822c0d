/*
 * ThrowableHandler whose hook for suppressed throwables does nothing with them.
 */
package unnamed;

final class NoOpSuppressionHandler extends ThrowableHandler {
	@Override
	public final void handleSuppressed(Throwable throwable, Throwable suppressed) {
	}
}
