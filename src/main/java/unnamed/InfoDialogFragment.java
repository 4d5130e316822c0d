package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog that FragmentFactory.createDialogFragment() builds. No caller in the tree reaches it
 * and its content is not in the tree; it holds only what FragmentFactory calls.
 */
public class InfoDialogFragment extends DialogFragment {
}
