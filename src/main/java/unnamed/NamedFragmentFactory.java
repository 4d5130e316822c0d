/*
 * newInstance stores param under the "EXTRA_PARAM" argument key of a new instance, so the value
 * stays with the fragment when it is recreated.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The screen that ProfileRepository.createNamedFragment(param) builds, with param in its
 * arguments. No caller in the tree reaches it and its content is not in the tree; it holds only
 * what ProfileRepository calls.
 */
public class NamedFragmentFactory extends Fragment {

    public static Fragment newInstance(String param) {
        Fragment fragment = new NamedFragmentFactory();
        Bundle args = new Bundle();
        args.putString("EXTRA_PARAM", param);
        fragment.setArguments(args);
        return fragment;
    }
}
