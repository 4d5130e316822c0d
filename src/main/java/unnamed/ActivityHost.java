/*
 * Keeps at most one ProgressDialog. showProgress creates it only if none exists and the activity
 * is not finishing. hideProgress dismisses it and clears the field, so a later show creates a new
 * one.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Progress of a task shown as a spinner dialog over the given activity.
 */
public class ActivityHost extends ProgressView {
    private final Activity activity;
    private final boolean cancelable;
    private ProgressDialog dialog;

    public ActivityHost(Activity activity) {
        // The dialog is cancelable by default.
        this(activity, true);
    }

    public ActivityHost(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public void showProgress() {
        if (dialog == null && activity != null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, null, true, cancelable);
        }
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            // Dismissing is skipped while the activity is finishing, but the field is still
            // cleared.
            if (dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
