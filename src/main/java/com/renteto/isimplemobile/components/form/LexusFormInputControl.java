/*
 * Keeps all of FormInputControl's behaviour and only swaps the inflated view for the Lexus input
 * layout.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;

import com.renteto.ibank.lexus.R;

/**
 * Контрол ввода.
 * Переопределяем вьюшку на Lexus layout
 */
public class LexusFormInputControl extends FormInputControl {
    public LexusFormInputControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        // Only the layout changes, so it has to provide the views that the base class expects to
        // find.
        return R.layout.lexus_input_item;
    }
}
