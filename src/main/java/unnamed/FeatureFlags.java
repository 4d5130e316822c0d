/*
 * Reports the feature as disabled: isEnabled always returns false.
 */
package unnamed;

public class FeatureFlags {

    public static boolean isEnabled() {
        return false;
    }
}
