/*
 * Supplies Kotlin's platform hook for attaching a suppressed exception, using
 * Throwable.addSuppressed.
 */
package unnamed;

import kotlin.internal.PlatformImplementations;

final class SuppressionStrategy extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable exceptionThrown, Throwable exceptionCaught) {
        // Passing the same throwable as both arguments makes addSuppressed throw.
        exceptionThrown.addSuppressed(exceptionCaught);
    }
}
