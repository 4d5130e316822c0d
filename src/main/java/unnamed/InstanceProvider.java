/*
 * Holds one SharedInstance, a DefaultSharedInstance built with null, and getInstance returns it
 * from a volatile field.
 */
package unnamed;

public final class InstanceProvider {
    private static final SharedInstance DEFAULT_INSTANCE = new DefaultSharedInstance(null);
    private static volatile SharedInstance instance = DEFAULT_INSTANCE;

    public static SharedInstance getInstance() {
        return InstanceProvider.instance;
    }
}
