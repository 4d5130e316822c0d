package unnamed;

/**
 * Declares no members and relies only on what Callback itself provides.
 */
final class NoOpPolicy implements Callback {
}
