package unnamed;

/**
 * Empty implementation of Placeholder.
 */
final class PlaceholderImpl implements Placeholder {
    PlaceholderImpl() {
    }
}
