/*
 * Selection dialog over credit payment schedules that labels each entry by its formatted pay end
 * date.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.renteto.isimplemobile.model.CreditPaymentScheduleLexus;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.util.ArrayList;

public class CreditPaymentScheduleDialog extends SelectionDialogFragment<CreditPaymentSchedule> {
    public static DialogFragment newInstance(ArrayList<CreditPaymentSchedule> paymentSchedules) {
        CreditPaymentScheduleDialog dialog = new CreditPaymentScheduleDialog();
        Bundle args = new Bundle();
        // A null list leaves the items key out of the arguments entirely.
        if (paymentSchedules != null) {
            args.putSerializable(SelectionDialogFragment.EXTRA_ITEMS, paymentSchedules);
        }
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected String formatItemLabel(CreditPaymentSchedule item) {
        String text = "";
        // Items must be CreditPaymentScheduleLexus instances for this cast to succeed.
        CreditPaymentScheduleLexus paymentSchedule = (CreditPaymentScheduleLexus) item;
        // A null item or a missing end date gives an empty label rather than null.
        if (paymentSchedule != null && paymentSchedule.getPayDateEnd() != null) {
            DateFormatter2 dateFormatter = new DateFormatter2();
            String date = dateFormatter.format(paymentSchedule.getPayDateEnd());
            text = date;
        }

        return text;
    }
}
