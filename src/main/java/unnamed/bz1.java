/*
 * A single method a that returns a value; dz1 implements it lazily.
 */
package unnamed;

/** Written for the asset-pack factory l1: a value made on first use (release-named, as l1 names it). */
public interface bz1<T> {
    T a();
}
