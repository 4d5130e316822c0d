package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The screen that ProfileRepository.createListFragment() builds. No caller in the tree reaches it
 * and its content is not in the tree; it holds only what ProfileRepository calls.
 */
public class ListFragmentFactory extends Fragment {

    public static Fragment newInstance() {
        return new ListFragmentFactory();
    }
}
