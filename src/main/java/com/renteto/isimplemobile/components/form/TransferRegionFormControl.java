/*
 * Binds the generic TransferEntityFormControl to TransferRegion items; the constructor only passes
 * the context and XML attributes on.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;

import com.renteto.isimplemobile.model.moneytransfer.TransferRegion;

import unnamed.TransferEntityFormControl;

public class TransferRegionFormControl extends TransferEntityFormControl<TransferRegion> {
    public TransferRegionFormControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
