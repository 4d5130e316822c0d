/*
 * Empty package-private subclass that adds nothing to PlaceholderRoot.
 */
package unnamed;

class PlaceholderBase extends PlaceholderRoot {}
