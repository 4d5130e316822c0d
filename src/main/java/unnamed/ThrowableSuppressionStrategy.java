/*
 * The addSuppressed override is empty, so the second throwable is never attached to the first.
 */
package unnamed;

import kotlin.internal.PlatformImplementations;

/**
 * Discards the suppressed throwable.
 */
final class ThrowableSuppressionStrategy extends PlatformImplementations
{
	@Override
	public final void addSuppressed(Throwable throwable, Throwable throwable2)
	{
	}
}
