/*
 * Binds the generic TransferEntityFormControl to TransferCountry items; the constructor only
 * passes the context and XML attributes on.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;

import com.renteto.isimplemobile.model.moneytransfer.TransferCountry;

import unnamed.TransferEntityFormControl;

public class TransferCountryFormControl extends TransferEntityFormControl<TransferCountry> {
    public TransferCountryFormControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
