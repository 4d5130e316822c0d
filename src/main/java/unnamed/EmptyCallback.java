package unnamed;

/**
 * Adds no members of its own to Callback.
 */
final class EmptyCallback implements Callback {
}
