package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the app's own dialogs that build their content in onCreateView.
 */
public class BaseDialogFragment extends DialogFragment {
}
