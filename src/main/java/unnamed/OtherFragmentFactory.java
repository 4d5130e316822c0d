/*
 * newInstance returns a new instance with no arguments on each call; the fragment adds no views or
 * lifecycle code of its own.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The screen that ProfileRepository.createOtherFragment() builds. No caller in the tree reaches it
 * and its content is not in the tree; it holds only what ProfileRepository calls.
 */
public class OtherFragmentFactory extends Fragment {

    public static Fragment newInstance() {
        return new OtherFragmentFactory();
    }
}
