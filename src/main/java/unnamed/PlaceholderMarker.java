/*
 * An empty final class that only implements LegacyMarker and holds no state.
 */
package unnamed;

public final class PlaceholderMarker implements LegacyMarker {
}
