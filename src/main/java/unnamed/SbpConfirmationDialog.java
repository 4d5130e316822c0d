package unnamed;

import android.os.Bundle;

import com.renteto.ibank.lexus.R;

/** Dialog for providing a message for a user. */
public class SbpConfirmationDialog extends ConfirmationDialogFragment {
  /**
   * Instantiate a new {@link SbpConfirmationDialog}.
   *
   * @param message        the message
   * @param codeLength     int length of confirmation code
   * @return the alert dialog
   */
  public static androidx.fragment.app.DialogFragment newInstance(String message, int codeLength) {
    // The message and code length travel as arguments so they survive fragment recreation.
    SbpConfirmationDialog simpleDialog = new SbpConfirmationDialog();
    Bundle args = new Bundle();
    args.putString("EXTRA_MESSAGE", message);
    // The ConfirmationDialogFragment base reads EXTRA_CODE_LENGTH to size the code entry.
    args.putInt("EXTRA_CODE_LENGTH", codeLength);
    simpleDialog.setArguments(args);
    return simpleDialog;
  }

  @Override
  protected int getLayoutResId() { return R.layout.dialog_confirmation_sbp; }
}
