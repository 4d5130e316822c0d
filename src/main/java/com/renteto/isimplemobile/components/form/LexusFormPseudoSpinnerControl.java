/*
 * A field that looks like a spinner but keeps its value as text in a TextView. Taps on that text
 * go to the pick listener, so the caller can choose a value elsewhere and write it back with
 * setValue. Validation checks for non-empty text and, unlike the base class, also hides the error
 * once the field is valid.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

public class LexusFormPseudoSpinnerControl extends FormSpinnerControl {

    TextView valueView;

    public LexusFormPseudoSpinnerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Bound after super.init, which has already inflated the pseudo-spinner layout chosen
        // below.
        valueView = containerView.findViewById(R.id.process_payment_value_view);
    }

    @Override
    public String getValue() {
        // Returns the displayed text as it is, or "" when nothing has been picked.
        return valueView.getText().toString();
    }

    @Override
    protected int getViewResource() {
        return R.layout.process_payment_pseudo_spinner_item;
    }

    @Override
    public boolean isValid() {
        if (isRequiredVisible() && getVisibility() == View.VISIBLE) {
            boolean isValid = true;
            // Only empty text fails; any non-empty text, even whitespace, passes.
            if (valueView.getText().length() <= 0) {
                isValid = false;
            }
            // Sets the error both ways, so a later valid check removes an error shown earlier.
            errorView.setVisibility(isValid ? View.GONE : View.VISIBLE);
            return isValid;
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The value text is disabled along with the spinner, so a disabled field does not respond
        // to picking.
        valueView.setEnabled(enabled);
    }

    public void setOnPickClickListener(View.OnClickListener listener) {
        // The listener is attached to the value text, not to the spinner.
        valueView.setOnClickListener(listener);
    }

    @Override
    public void setValue(String value) {
        valueView.setText(value);
    }
}
