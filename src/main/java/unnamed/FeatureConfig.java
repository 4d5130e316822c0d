/*
 * Declares a setup call and an on/off query for one feature.
 */
package unnamed;

// Written for FeatureToggle, the copy that reads it: a feature that is set up and reports whether it is on.
interface FeatureConfig {
    void initialize();

    boolean isEnabled();
}
