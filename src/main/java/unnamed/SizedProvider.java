package unnamed;

/**
 * A single count getter. Implementations decide what the count covers.
 */
public interface SizedProvider {

    /** @return number of items */
    int getSize();
}
