/*
 * Shows the blocking reasons as a tappable list: the reasons travel in the arguments Bundle, their
 * captions become the items, and a tap reports the caption to the target fragment as the dialog
 * closes.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.CardBlockingReason;

import java.util.ArrayList;
import java.util.List;

/**
 * List of blocking reasons; the chosen reason's caption goes to the target fragment's
 * ReasonListener.
 */
public class CardBlockingReasonsDialog extends DialogFragment {
    private static final String EXTRA_REASONS = "EXTRA_REASONS";

    public interface ReasonListener {
        void onReasonEntered(String reason);
    }

    /**
     * The reasons go in as a Serializable list so they survive the fragment being recreated from
     * its arguments.
     */
    public static DialogFragment newInstance(ArrayList<CardBlockingReason> reasons) {
        CardBlockingReasonsDialog dialog = new CardBlockingReasonsDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_REASONS, reasons);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<CardBlockingReason> reasons = (List<CardBlockingReason>) getArguments().getSerializable(EXTRA_REASONS);
        // Captions are copied in list order, so the tapped index which maps straight back into the
        // captions array.
        String[] captions = new String[reasons.size()];
        for (int i = 0; i < captions.length; i++) {
            captions[i] = reasons.get(i).getCaption();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_card_blocking_yes_no_dialog_title)
                .setItems(captions, (dialogInterface, which) -> {
                    // If the target is missing or does not implement ReasonListener, a tap only
                    // closes the dialog.
                    if (getTargetFragment() instanceof ReasonListener) {
                        ((ReasonListener) getTargetFragment()).onReasonEntered(captions[which]);
                    }
                })
                .setNegativeButton(R.string.form_action_close, null)
                .create();
    }
}
