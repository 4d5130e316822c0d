package unnamed;

/**
 * Builds a Component from the given Provider.
 */
public interface ComponentFactory2 {
    Component create(Provider provider);
}
