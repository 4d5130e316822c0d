/*
 * A spinner field whose items are CreditCustom objects, with the contract number used as the value
 * in both directions. A blocker overlay can be shown over the spinner to swallow taps, and it is
 * toggled through setClickable.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.CreditCustom;

public class LexusCreditFormSpinnerControl extends FormSpinnerControl {

    /**
     * Assigned in init during the super constructor; it has no initializer, so the assignment
     * survives.
     */
    View blockerView;

    public LexusCreditFormSpinnerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        blockerView = containerView.findViewById(R.id.process_payment_spinner_click_blocker);
        // The empty handler still consumes the tap, so touches that land on the visible blocker
        // never reach the spinner underneath.
        blockerView.setOnClickListener(LexusCreditFormSpinnerControl::onBlockerClick);
        blockerView.setVisibility(View.GONE);
    }

    private static void onBlockerClick(View v) {
        // Перехватывает нажатия, чтобы они не доходили до списка.
    }

    @Override
    public String getValue() {
        // Requires a selected item of type CreditCustom; the value is its contract number.
        return ((CreditCustom) spinner.getSelectedItem()).getContractNum();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Inverted on purpose: not clickable shows the blocker. super is not called, so the
        // layout's own clickable flag is left unchanged.
        blockerView.setVisibility(clickable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setValue(String value) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            // Items that are not CreditCustom are skipped. value must be non-null, and the first
            // item with an equal contract number is selected.
            if (item instanceof CreditCustom && value.equals(((CreditCustom) item).getContractNum())) {
                spinner.setSelection(i);
                break;
            }
        }
    }
}
