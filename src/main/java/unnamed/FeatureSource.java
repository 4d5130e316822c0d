/*
 * Both methods are constant: setup changes nothing, and the query gives false whatever was called
 * before it.
 */
package unnamed;

// Written for FeatureToggle, the copy that builds it. Nothing in the tree names its flag, so it has nothing to set up and reports off.
final class FeatureSource implements FeatureConfig {
    @Override
    public void initialize() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
