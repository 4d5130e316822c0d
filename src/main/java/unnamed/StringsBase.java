// Written for the copies that call it: the base of the string facade StringUtils.
package unnamed;

/**
 * An empty class that adds nothing to what Object provides.
 */
class StringsBase {
}
