/*
 * Implements MarkerInterface but declares no members of its own.
 */
package unnamed;

final class PlaceholderListener implements MarkerInterface {
}
