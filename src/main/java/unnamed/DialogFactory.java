package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog that ProfileRepository.createDialog() builds. No caller in the tree reaches it and
 * its content is not in the tree; it holds only what ProfileRepository calls.
 */
public class DialogFactory extends DialogFragment {
}
