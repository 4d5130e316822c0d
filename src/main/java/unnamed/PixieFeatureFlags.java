/*
 * Two boolean switches read by their users: isEnabled and isFixArrayEnabled.
 */
package unnamed;

// Written for PixieFlags, which implements it.
interface PixieFeatureFlags {
    boolean isEnabled();

    boolean isFixArrayEnabled();
}
