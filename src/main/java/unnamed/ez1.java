/*
 * Single-method source of a value, which dz1 wraps so it is asked once.
 */
package unnamed;

/** Written for the asset-pack factory l1: a provider of one value (release-named, as l1 names it). */
public interface ez1<T> {
    T a();
}
