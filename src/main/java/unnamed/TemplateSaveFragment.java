/*
 * Saves the current document as a template through dialogs. The action dialog or a positive answer
 * opens a name prompt, saveTemplate starts a SaveTemplateTask, and handleSaveResult shows success,
 * an already-exists prompt or an error. The negative and close callbacks all finish the screen
 * through dismissHost. showPendingSuccess waits until the fragment is resumed, using
 * pendingSuccessDialog.
 */
package unnamed;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

public abstract class TemplateSaveFragment extends BaseFragment implements ActionDialogFragment.ActionListener, TextInputDialog.Listener, ErrorDialogFragment.ErrorDialogListener {
    SaveTemplateTask sendTask;
    /**
     * Holds the name of the last attempt rejected as a duplicate, and prefills the name prompt on
     * the next try.
     */
    private String lastTemplateName;
    /**
     * Set when showPendingSuccess runs while the fragment is not resumed; onResume clears it and
     * shows the dialog.
     */
    private boolean pendingSuccessDialog = false;

    private void handleSaveResult(String templateName, TaskResult result) {
        if (result.isSuccess()) {
            ((DocumentListener) getActivity()).setDocumentsChanged(true);
            showSuccessDialog();
        } else if (result.getErrorCode() == 3011) {
            lastTemplateName = templateName;
            showAlreadyExistsDialog(templateName);
        } else {
            showSaveErrorDialog(getString(R.string.form_process_payment_template_save_error));
        }
    }

    private void showEnterNameDialog() {
        TextInputDialog dialog = TemplateNameInputDialog.newInstance();
        dialog.setTargetFragment(this, 0);
        if (lastTemplateName != null) {
            dialog.setInitialText(lastTemplateName);
        }
        dialog.show(getFragmentManager(), "ENTER_TEXT_DIALOG");
    }

    private void showSaveErrorDialog(String string) {
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(getString(R.string.form_process_payment_template_save_error), getString(R.string.change), getString(R.string.cancel));
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "");
    }

    private void showSuccessDialog() {
        androidx.fragment.app.DialogFragment dialog = SimpleDialogFragment.newInstanceDefaultButton(getString(R.string.template_creating), getString(R.string.operation_successfull));
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), "SUCCESS_DIALOG");
    }

    private void showAlreadyExistsDialog(String string) {
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(String.format(getString(R.string.template_already_exist), "\"" + string + "\""), getString(R.string.change), getString(R.string.cancel));
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onDialogPositive(int n) {
        // Only n equal to 0 reopens the name prompt; other values are ignored.
        if (n == 0) {
            showEnterNameDialog();
        }
    }

    @Override
    public void onDialogClosed() {
        dismissHost();
    }

    @Override
    public void onActionClicked() {
        showEnterNameDialog();
    }

    @Override
    public void onDialogNegative(int n) {
        dismissHost();
    }

    /**
     * Closes the screen whose document was sent.
     */
    protected void dismissHost() {
        finishScreen();
    }

    @Override
    public void onDialogClosed2() {
        dismissHost();
    }

    protected abstract String getTemplateKey();

    protected String getTemplateExtra() {
        return "";
    }

    @Override
    public void saveTemplate(String templateName) {
        // Cancels any earlier save still running, so sendTask always refers to the latest request.
        if (sendTask != null) {
            sendTask.cancel(true);
        }
        // The callback captures templateName so that a duplicate-name result can record which name
        // was rejected.
        sendTask = new SaveTemplateTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity(), true), result -> TemplateSaveFragment.this.handleSaveResult(templateName, result));
        // The task arguments are, in order, the template key, the chosen name and the extra, which
        // defaults to an empty string.
        sendTask.execute(new String[]{this.getTemplateKey(), templateName, this.getTemplateExtra()});
    }

    protected void showPendingSuccess() {
        if (isResumed()) {
            SimpleDialogFragment dialog = ActionDialogFragment.newInstance(getString(R.string.message_thank_you), getString(R.string.form_process_payment_sent), getString(R.string.close), getString(R.string.template_action));
            dialog.setTargetFragment(TemplateSaveFragment.this, 0);
            dialog.show(getFragmentManager(), "SUCCESS_DIALOG");
        } else {
            pendingSuccessDialog = true;
        }
    }

    @Override
    public void onDestroy() {
        if (sendTask != null) {
            sendTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSuccessDialog) {
            // The flag is cleared first; if the fragment is still not resumed, showPendingSuccess
            // sets it again.
            pendingSuccessDialog = false;
            showPendingSuccess();
        }
    }
}
