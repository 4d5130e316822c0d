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
}
