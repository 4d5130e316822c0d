/*
 * Binds the generic TransferEntityFormControl to TransferSystem items; the constructor only passes
 * the context and XML attributes on.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;

import com.renteto.isimplemobile.model.moneytransfer.TransferSystem;

import unnamed.TransferEntityFormControl;

public class TransferSystemFormControl extends TransferEntityFormControl<TransferSystem> {
    public TransferSystemFormControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
