/*
 * One method supplies the integer rank used for ordering.
 */
package unnamed;

/** Written for ItemComparable, the copy that orders items by the rank of their key. */
public interface SortKey<T> {
    int getRank();
}
