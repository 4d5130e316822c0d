package unnamed;

/** Written for ComparableItem, the copy whose getValue returns it; the value an item carries. */
public interface ItemValue {
}
