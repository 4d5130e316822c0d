package unnamed;

final class SuppressionStrategy extends Suppressor {
    @Override
    public final void recordSuppressed(Throwable exceptionThrown, Throwable exceptionCaught) {
        // Attaches the caught exception to the thrown one so it is not lost.
        exceptionThrown.addSuppressed(exceptionCaught);
    }
}
