/*
 * Gives every screen the defaults: no hidden shadow, not a root screen, no back navigation.
 * Subclasses override whatever differs.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens; a screen with its own tab strip hides the toolbar's shadow.
 */
public abstract class BaseFragment extends Fragment {

    public boolean isHideToolbarShadow() {
        return false;
    }

    public boolean isRootScreen() {
        return false;
    }

    /**
     * Whether the toolbar offers the way back from this screen.
     */
    public boolean allowsBackNavigation() {
        return false;
    }

    /**
     * Closes this screen and goes back to the one before it.
     */
    public void finishScreen() {
        FragmentNavigator.close(this);
    }

    /**
     * Builds this screen's view again, which loads its data anew.
     */
    public void reload() {
        // Detaching and attaching again destroys and recreates the view, so onCreateView runs
        // again; commit applies the change later, not at once.
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }
}
