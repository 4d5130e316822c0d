/*
 * Declares an empty interface with no methods.
 */
package unnamed;

interface Marker {

}
