/*
 * Marker interface adding type parameter T to BaseSource, with no members.
 */
package unnamed;

public interface TypedSource<T> extends BaseSource {}
