/*
 * A base form field around a Spinner, with a caption, an optional description, a required marker,
 * an error marker, an arrow and a divider. The constructor calls the overridable init, which
 * inflates the layout chosen by getViewResource and binds the views. After that it reads the
 * caption and the two required flags from the XML attributes. Subclasses change the layout, the
 * value and validation through init, getViewResource, getValue, setValue and the protected
 * containerView, spinner and errorView. The required marker is shown only when both flags are
 * true, and validation depends on that marker.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

public class FormSpinnerControl extends RelativeLayout implements ValidatedView {

    private View arrowView;

    private TextView captionView;

    private TextView descriptionView;

    /**
     * The root that is returned from inflation; subclasses look up their extra views in it.
     */
    protected View containerView;

    private View dividerView;

    protected ImageView errorView;

    private TextView requiredView;

    protected Spinner spinner;

    /**
     * The two flags are always combined by updateRequiredVisibility and never read on their own
     * elsewhere.
     */
    private boolean required;
    private boolean showThatRequired;

    public FormSpinnerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init comes first because the setters called in readAttributes write into the views it
        // binds.
        init(context);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.formControl);
        setCaption(typedArray.getString(5));
        // Default false. At this point showThatRequired still holds its Java default of false, so
        // the marker stays hidden until the next line works it out again.
        setRequired(typedArray.getBoolean(11, false));
        // Defaults to true. For example, with index 11 set to true and index 12 absent, both flags
        // end up true and the marker becomes visible.
        setShowThatRequired(typedArray.getBoolean(12, true));
        typedArray.recycle();
    }

    protected void init(Context context) {
        // getViewResource is called during the super constructor, so an override cannot depend on
        // subclass fields being initialised.
        containerView = LayoutInflater.from(context).inflate(getViewResource(), this, true);
        captionView = containerView.findViewById(R.id.process_payment_caption_view);
        spinner = containerView.findViewById(R.id.process_payment_spinner_view);
        descriptionView = containerView.findViewById(R.id.process_payment_description_view);
        requiredView = containerView.findViewById(R.id.process_payment_required_view);
        errorView = containerView.findViewById(R.id.process_payment_error_view);
        arrowView = containerView.findViewById(R.id.process_payment_arrow_view);
        dividerView = containerView.findViewById(R.id.process_payment_div_view);
        requiredView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
    }

    /**
     * Validation uses the marker's visibility rather than the required flag, so a required field
     * with showThatRequired false is never checked.
     */
    protected boolean isRequiredVisible() {
        return requiredView.getVisibility() == VISIBLE;
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public SpinnerAdapter getAdapter() {
        return spinner.getAdapter();
    }

    public String getCaption() {
        return this.captionView.getText().toString();
    }

    public int getCount() {
        return spinner.getCount();
    }

    public String getDescription() {
        return this.descriptionView.getText().toString();
    }

    public Object getItemAtPosition(int position) {
        return spinner.getItemAtPosition(position);
    }

    public Object getSelectedItem() {
        return spinner.getSelectedItem();
    }

    @Override
    public String getTag() {
        return (String) super.getTag();
    }

    public String getValue() {
        // With an ArrayAdapter the item id equals its position, so the third item gives "2". With
        // no selection the id is AdapterView.INVALID_ROW_ID, so the result is that number as text,
        // never null.
        return Long.toString(spinner.getSelectedItemId());
    }

    protected int getViewResource() {
        return R.layout.process_payment_spinner_item;
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isValid() {
        // Checks only this view's own visibility flag; a GONE or INVISIBLE field always passes.
        if (isRequiredVisible() && getVisibility() == View.VISIBLE) {
            boolean isValid = true;
            // Any selected item counts as valid, whatever its content; only the absence of a
            // selection fails.
            if (getSelectedItem() == null) {
                isValid = false;
            }
            // The error marker is only ever shown here and is not hidden again when the field is
            // valid.
            if (!isValid) {
                errorView.setVisibility(View.VISIBLE);
            }
            return isValid;
        }
        return true;
    }

    public void setAdapter(ArrayAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setCaption(String caption) {
        captionView.setText(caption);
    }

    public void setDescription(String description) {
        if (description != null && !description.isEmpty()) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(description);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Clickable, enabled and the item views are all set, so the shown item also looks and acts
        // disabled.
        spinner.setClickable(enabled);
        spinner.setEnabled(enabled);
        setChildrenEnabled(spinner, enabled);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    public void setRequired(boolean required) {
        this.required = required;
        updateRequiredVisibility();
    }

    public void setSelection(int i) {
        spinner.setSelection(i);
    }

    public void setShowThatRequired(boolean showThatRequired) {
        this.showThatRequired = showThatRequired;
        updateRequiredVisibility();
    }

    private void updateRequiredVisibility() {
        // For example, required true and showThatRequired false gives GONE; the marker shows only
        // when both are true.
        requiredView.setVisibility(required && showThatRequired ? VISIBLE : GONE);
    }

    public void setTag(String tag) {
        super.setTag(tag);
    }

    public void setValue(String value) {
        // value must be a decimal number, because Long.parseLong throws on null or other text. It
        // is parsed again on each pass, compared with the item ids, and the first match is
        // selected; with no match the selection stays unchanged.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItemId(i) == Long.parseLong(value)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * The recursion only calls setEnabled on leaf views; nested ViewGroups are walked through but
     * their own state is not changed.
     */
    private void setChildrenEnabled(ViewGroup vg, boolean enabled) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

}
