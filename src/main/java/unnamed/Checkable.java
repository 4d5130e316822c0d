/*
 * Implemented by types that report through isSatisfied whether a condition holds.
 */
package unnamed;

public interface Checkable {
  boolean isSatisfied();
}
