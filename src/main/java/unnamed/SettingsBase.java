/*
 * Declares a package-private subclass of PlaceholderBase that adds no members.
 */
package unnamed;

class SettingsBase extends PlaceholderBase {
}
