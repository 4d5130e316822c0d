/*
 * A bare Fragment subclass whose newInstance returns a fresh instance with no arguments.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The screen that FragmentFactory.createDetailsFragment() builds. No caller in the tree reaches
 * it and its content is not in the tree; it holds only what FragmentFactory calls.
 */
public class DetailsFragment extends Fragment {

    public static Fragment newInstance() {
        return new DetailsFragment();
    }
}
