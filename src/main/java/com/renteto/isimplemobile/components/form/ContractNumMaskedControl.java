/*
 * Masked text field for a contract number whose mask handler decides completion by its own rule.
 * On every change of the masked text it hides the error icon and, once the text is complete, fires
 * the input-finished listener.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Map;

import unnamed.MaskHandler;

public class ContractNumMaskedControl extends FormInputMaskedControl {
    public ContractNumMaskedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMaskWithChar(final char maskChar, String mask,
            Map<String, String> decomposition, Boolean autocomplete) {
        // Each call replaces maskHandler, so the completion rule and the onMaskChanged2 callback
        // apply to whatever mask was set last.
        maskHandler = new MaskHandler(maskChar, mask, decomposition, valueField, autocomplete, this::onMaskChanged2) {
            // Complete when two digits precede the slash and a number follows it
            @Override
            public boolean isComplete() {
                final String val;
                try {
                    val = getMaskedText();
                    int slash = getMaskedText().indexOf("/");
                    Integer day = Integer.valueOf(val.substring(slash - 2, slash));
                    // Any exception counts as incomplete: with no slash, substring(-3, -1) throws;
                    // with mask char '_', "12/___" trims to "" and fails to parse, while "12/5__"
                    // becomes "5" and passes.
                    Integer month = Integer.valueOf(val.substring(slash + 1).replaceAll(String.valueOf(maskChar), " ").trim());
                } catch (Exception ex){
                    return false;
                }
                return true;
            }
        };
    }

    private void onMaskChanged2(String newMaskedText) {
        if (errorView.getVisibility() == VISIBLE) {
            errorView.setVisibility(GONE);
        }
        if (maskHandler.isComplete() && inputFinishedListener != null) {
            inputFinishedListener.onInputFinished();
        }
    }
}
