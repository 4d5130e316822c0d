package unnamed;

/**
 * Interface for a generic class to hold a value
 * @param <T> the type of hold value
 */
public interface ValueHolder<T> {

    /**
     * Returns the stored value.
     * @return Stored value
     */
    T getValue();

}
