package unnamed;

/**
 * Adds no members of its own to Callback3.
 */
final class EmptyCallback implements Callback3 {
}
