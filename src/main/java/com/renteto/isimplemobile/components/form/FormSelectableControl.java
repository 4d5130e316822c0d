/*
 * A form field that wraps a Spinner of SelectableValue items and adds a caption, an optional
 * description, a required marker and an error marker, all taken from one inflated layout.
 * Construction inflates the layout and hides the markers, then the XML attributes set the caption.
 * Each selection hides the error marker and passes the selected item's string value to the
 * OnSelectListener, if one is set. Validation runs only while the required marker is shown.
 * setValue selects the first adapter item whose value matches.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.SelectableValue;

import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

/**
 * Базовая функция отображения элемента списка.
 */
public class FormSelectableControl extends RelativeLayout implements ValidatedView {

    private TextView captionView;

    private TextView descriptionView;

    private Spinner spinner;

    private View requiredView;

    private View errorView;

    /**
     * May be null; when set, it is called on every selection with the value from getValue, which
     * can be null.
     */
    private OnSelectListener selectListener;

    public FormSelectableControl(Context context) {
        super(context);
        init(context);
    }

    public FormSelectableControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Must run after init, because setCaption writes into captionView and init is what assigns
        // it.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.formControl);
        // Reads index 5 of the formControl styleable array; getString returns null when the
        // attribute is absent, which leaves the caption empty.
        setCaption(typedArray.getString(5));
        // The TypedArray has to be recycled after use, so it is released as soon as the caption is
        // read.
        typedArray.recycle();
    }

    private void init(Context context) {
        // Inflating with attachToRoot set to true returns this control itself, so the lookups
        // below search the whole inflated subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.process_payment_spinner_item, FormSelectableControl.this, true);
        this.captionView = view.findViewById(R.id.process_payment_caption_view);
        this.spinner = view.findViewById(R.id.process_payment_spinner_view);
        this.descriptionView = view.findViewById(R.id.process_payment_description_view);
        this.requiredView = view.findViewById(R.id.process_payment_required_view);
        this.errorView = view.findViewById(R.id.process_payment_error_view);
        // All three extra views start hidden; only setRequired, isValid and setDescription make
        // them visible.
        this.requiredView.setVisibility(GONE);
        this.errorView.setVisibility(GONE);
        this.descriptionView.setVisibility(GONE);

        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection clears an error that an earlier isValid call showed, so a
                // correction removes the warning at once.
                if(errorView.getVisibility() == VISIBLE) {
                    errorView.setVisibility(GONE);
                }
                if(selectListener != null) {
                    // getValue reads the spinner's current selection, which is the item just
                    // chosen.
                    selectListener.onSelect(getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public String getCaption() {
        return this.captionView.getText().toString();
    }

    public String getDescription() {
        return this.descriptionView.getText().toString();
    }

    @Override
    public String getTag() {
        // A tag set through setTag(String) comes back unchanged; a tag of any other type makes
        // this cast throw ClassCastException.
        return (String)super.getTag();
    }

    public String getValue() {
        // getSelectedItem returns null when there is no adapter or no items, and in that case the
        // value is null.
        SelectableValue selectableValue = (SelectableValue)spinner.getSelectedItem();
        return selectableValue != null ? selectableValue.getValue() : null;
    }

    private boolean isRequiredVisible() {
        return requiredView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isValid() {
        // A field without a visible required marker is always valid and never shows the error.
        if(!isRequiredVisible()) return true;

        // TextUtils.isEmpty treats both null and "" as empty, so a selected item whose value is ""
        // also fails.
        boolean isValid = !TextUtils.isEmpty(getValue());
        if(!isValid) {
            errorView.setVisibility(VISIBLE);
        }
        return isValid;
    }

    public void setAdapter(ArrayAdapter<SelectableValue> adapter) {
        spinner.setAdapter(adapter);
    }

    public void setCaption(String caption) {
        this.captionView.setText(caption);
    }

    public void setDescription(String description) {
        // A null or empty description leaves the view as it was and does not hide text shown
        // earlier.
        if(description != null && !description.isEmpty()) {
            this.descriptionView.setVisibility(VISIBLE);
            this.descriptionView.setText(description);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setRequired(boolean required) {
        // Only shows the marker; passing false leaves its current visibility unchanged.
        if(required) {
            this.requiredView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the spinner changes state, because super.setEnabled is not called, so the layout's
        // own enabled flag stays as it was.
        spinner.setEnabled(enabled);
    }

    public void setTag(String tag) {
        super.setTag(tag);
    }

    public void setValue(String value) {
        // Needs an adapter to be set first. The scan is linear and the first match wins, so with
        // values A, B, B, setValue("B") selects index 1. A null value or no match leaves the
        // selection unchanged.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value != null && value.equals(((SelectableValue)spinner.getAdapter().getItem(i)).getValue())) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Receives the selected item's value, which can be null.
     */
    public interface OnSelectListener {
        void onSelect(String value);
    }

}
