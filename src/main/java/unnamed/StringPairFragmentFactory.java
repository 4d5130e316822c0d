/*
 * newInstance is the only way the values get in: first, second and flag go into an arguments
 * Bundle under EXTRA_FIRST, EXTRA_SECOND and EXTRA_FLAG.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The screen that ProfileRepository.createStringPairFragment(first, second, flag) builds, with the
 * three values in its arguments. No caller in the tree reaches it and its content is not in the
 * tree; it holds only what ProfileRepository calls.
 */
public class StringPairFragmentFactory extends Fragment {

    public static Fragment newInstance(String first, String second, boolean flag) {
        Fragment fragment = new StringPairFragmentFactory();
        Bundle args = new Bundle();
        args.putString("EXTRA_FIRST", first);
        args.putString("EXTRA_SECOND", second);
        args.putBoolean("EXTRA_FLAG", flag);
        // Arguments are set before the fragment is attached, and the system restores them when it
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }
}
