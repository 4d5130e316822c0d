package unnamed;

/**
 * Declares no members and relies only on what Callback3 itself provides.
 */
final class NoOpPolicy implements Callback3 {
}
