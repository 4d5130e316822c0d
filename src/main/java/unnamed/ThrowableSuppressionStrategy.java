package unnamed;

/**
 * Discards the suppressed throwable.
 */
final class ThrowableSuppressionStrategy extends SuppressionStrategy
{
	/**
	 * Both arguments are ignored, so the suppressed throwable is never attached to the first one.
	 */
	@Override
	public final void recordSuppressed(Throwable throwable, Throwable throwable2)
	{
	}
}
