/*
 * Final class with no members; instances carry no state.
 */
package unnamed;

final class EmptyHolder {}
