/*
 * Declares a Comparable item that also exposes an active flag, a value and a rank.
 */
package unnamed;

public interface ComparableItem extends Comparable {
  boolean isActive();
  ItemValue getValue();
  int getRank();
}
