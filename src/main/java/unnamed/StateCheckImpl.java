/*
 * A fixed StateCheck: isActive and isValid always return false, and it keeps no state.
 */
package unnamed;

// Written for FeatureHolder, the copy that reads it. Nothing in the tree names its flags, so it reports off.
final class StateCheckImpl implements StateCheck {
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
