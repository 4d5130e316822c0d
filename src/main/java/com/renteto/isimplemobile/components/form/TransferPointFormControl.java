/*
 * Binds the generic TransferEntityFormControl to TransferPoint items; the constructor only passes
 * the context and XML attributes on.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;

import com.renteto.isimplemobile.model.moneytransfer.TransferPoint;

import unnamed.TransferEntityFormControl;

public class TransferPointFormControl extends TransferEntityFormControl<TransferPoint> {
    public TransferPointFormControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
