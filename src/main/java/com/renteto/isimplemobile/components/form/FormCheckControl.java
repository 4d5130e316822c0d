/*
 * Checkbox form field whose value is "1" or "0". When marked required, its caption gets a trailing
 * asterisk styled red and resized, and validation fails while the box is unchecked. Checking the
 * box hides a shown error icon.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.renteto.ibank.lexus.R;

import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

public class FormCheckControl extends RelativeLayout implements ValidatedView
{
    private View rootView;
    private CheckBox checkBox;
    private View errorView;
    private boolean required;

    public FormCheckControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews(context);
        this.loadAttributes(attributeSet);
    }

    private void loadAttributes(final AttributeSet set) {
        final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(set, StyleableAttrIds.formControlAttrs);
        // The caption is set before setRequired so updateCaptionStyle has text to style.
        this.setCaption(obtainStyledAttributes.getString(5));
        this.setRequired(obtainStyledAttributes.getBoolean(11, false));
        obtainStyledAttributes.recycle();
    }

    private void initViews(final Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.process_payment_check_item, this, true);
        this.checkBox = this.rootView.findViewById(R.id.process_payment_caption_view);
        (this.errorView = this.rootView.findViewById(R.id.process_payment_error_view)).setVisibility(View.GONE);
        this.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)this::onCheckedChanged);
    }

    private void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // 0 is VISIBLE; unchecking never reshows the error, only isValid does.
        if (this.errorView.getVisibility() == 0 && b) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Restyles the checkbox text as it stands now; setCaption does not call it, so a caption set
     * after setRequired(true) shows no asterisk until setRequired runs again.
     */
    private void updateCaptionStyle() {
        final String string = this.checkBox.getText().toString();
        // An empty caption is left alone, with no lone asterisk added.
        if (!TextUtils.isEmpty(string)) {
            if (this.required) {
                String string2 = string;
                if (!string.endsWith("*")) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(string);
                    sb.append("*");
                    string2 = sb.toString();
                }
                final SpannableString spannableString = new SpannableString((CharSequence)string2);
                // Both spans cover only the final character, the asterisk: for "Agree" the text
                // becomes "Agree*" and the spans run from 5 to 6.
                spannableString.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(this.getResources(), R.color.red, null)), string2.length() - 1, string2.length(), 33);
                spannableString.setSpan(new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.form_control_required_font_size)), string2.length() - 1, string2.length(), 33);
                this.checkBox.setText((CharSequence)spannableString);
            }
            else {
                String text = string;
                if (string.endsWith("*")) {
                    // replace removes every asterisk, including any inside the caption, not just
                    // the trailing one.
                    text = string.replace("*" ,"");
                    this.checkBox.setText((CharSequence)text);
                }
                this.checkBox.setText((CharSequence)text);
            }
        }
    }

    public boolean isRequired() {
        return this.required;
    }

    public Boolean getBooleanValue() {
        return this.checkBox.isChecked();
    }

    public String getCaption() {
        // Includes the asterisk when the field is required.
        return this.checkBox.getText().toString();
    }

    public String getTag() {
        return (String)super.getTag();
    }

    public String getValue() {
        return this.checkBox.isChecked() ? "1" : "0";
    }

    public boolean isValid() {
        if (this.getVisibility() == 8) {
            return true;
        }
        // The condition reduces to required and unchecked; a hidden field has already passed
        // above, and the error icon shown here stays until the box is checked.
        if (this.isRequired() && (!this.isRequired() || !this.getBooleanValue())) {
            this.errorView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    public void setCaption(final String text) {
        this.checkBox.setText((CharSequence)text);
    }

    public void setEnabled(final boolean enabled) {
        this.checkBox.setEnabled(enabled);
    }

    public void setRequired(final boolean required) {
        this.required = required;
        this.updateCaptionStyle();
    }

    public void setTag(final String tag) {
        super.setTag(tag);
    }

    public void setValue(final String s) {
        // Only "1" checks the box; any other string unchecks it, and s must not be null.
        this.checkBox.setChecked(s.equals("1"));
    }
}
