/*
 * Empty package-private class with only a no-argument constructor.
 */
package unnamed;

final class PlaceholderHolder {
	PlaceholderHolder() {
	}
}
