// Written for the copies that call it: the system properties that MainDispatcherLoader reads.
package unnamed;

final class SystemProps {
    private SystemProps() {
    }

    /** The property as a boolean, or the default when it is not set. */
    static boolean getBoolean(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        // A set property is parsed, so "TRUE" gives true and any other text, such as "yes", gives
        // false; only an unset property yields the default.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
}
