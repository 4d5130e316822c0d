package unnamed;

/**
 * The marker interface that PlaceholderListener implements.
 */
interface MarkerInterface {
}
