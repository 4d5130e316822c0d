package unnamed;

/**
 * Provides a value.
 */
public interface ConfigProvider {

    /**
     * Provide a property value
     *
     * @return object
     */
    Object provideValue();
}
