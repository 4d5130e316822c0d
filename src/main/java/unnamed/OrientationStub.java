package unnamed;

/**
 * Declares no members and only makes this class a Listener.
 */
final class OrientationStub implements Listener {
}
