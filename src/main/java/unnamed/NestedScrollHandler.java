package unnamed;

/**
 * The nested-scroll handler that NestedScrollCallback extends.
 */
public interface NestedScrollHandler {
}
