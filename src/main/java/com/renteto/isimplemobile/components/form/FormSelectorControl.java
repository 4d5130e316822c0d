/*
 * A FormSpinnerControl variant that inflates the selector layout and adds a separate click view.
 * Click listeners and the enabled state are sent to that view.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renteto.ibank.lexus.R;

public class FormSelectorControl extends FormSpinnerControl {

    /**
     * Has no field initializer on purpose: init runs inside the super constructor, and an
     * initializer would run later and overwrite the value.
     */
    private View clickView;

    public FormSelectorControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // containerView is assigned by super.init, so this lookup has to come after that call.
        clickView = containerView.findViewById(R.id.process_payment_click_view);
    }

    @Override
    protected int getViewResource() {
        return R.layout.process_payment_selector_item;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        clickView.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes to clickView rather than to this layout, so taps are only caught
        // inside that view.
        clickView.setOnClickListener(listener);
    }
}
