package unnamed;

/**
 * Empty implementation of Placeholder2.
 */
final class PlaceholderImpl implements Placeholder2 {
    PlaceholderImpl() {
    }
}
