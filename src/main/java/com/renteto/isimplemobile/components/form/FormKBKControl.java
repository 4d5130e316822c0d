/*
 * Wraps a captioned autocomplete text field as a form control that a form reads and checks through
 * ValidatedView. The constructor inflates the child layout and caches its views first, then
 * applies XML attributes through the public setters, which all write into those cached views. The
 * required marker depends on two flags, required and showThatRequired, and is recomputed whenever
 * either setter runs. isValid checks only that a required, visible field holds text, and shows the
 * error view when it does not.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.CustomAutoCompleteTextView;

import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

public class FormKBKControl
    extends RelativeLayout
    implements ValidatedView
{
    private TextView captionView;
    private CustomAutoCompleteTextView valueView;

    private View progressView;
    private View requiredView;
    private View errorView;
    private TextView descriptionView;

    /**
     * Together with showThatRequired this decides the required marker, while required alone drives
     * isValid.
     */
    private boolean required;
    private boolean showThatRequired = true;

    public FormKBKControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // initViews must run first, because every setter called from applyAttributes dereferences
        // the cached child views, which are null until inflation.
        initViews(context);

        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs)
    {
        TypedArray values = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.formControlAttrs);

        setCaption(values.getString(5));
        setShowThatRequired(values.getBoolean(12, true));
        setRequired(values.getBoolean(11, false));
        setInputType(values.getInt(3, InputType.TYPE_CLASS_TEXT));
        setImeOptions(values.getInt(4, EditorInfo.IME_ACTION_DONE));
        setHint(values.getString(2));

        // A missing attribute yields -1, so no length filter is installed; a value of 0 installs a
        // filter that accepts no text at all.
        int maxTextLength = values.getInt(9, -1);
        if (maxTextLength >= 0)
        {
            setInputFilters(new InputFilter.LengthFilter(maxTextLength));
        }
        // Recycling releases the TypedArray, so no value may be read from it after this.
        values.recycle();
    }

    private void initViews(Context context)
    {
        View container = LayoutInflater.from(context).inflate(R.layout.autocomplete_item, this, true);

        progressView = container.findViewById(R.id.process_payment_progress_view);
        captionView = container.findViewById(R.id.process_payment_caption_view);
        valueView = container.findViewById(R.id.process_payment_value_view);
        descriptionView = container.findViewById(R.id.process_payment_description_view);
        requiredView = container.findViewById(R.id.process_payment_required_view);
        errorView = container.findViewById(R.id.process_payment_error_view);

        valueView.setLoadingIndicator(progressView);
        // With a threshold of 1 the adapter is filtered as soon as one character is typed.
        valueView.setThreshold(1);

        // All optional parts start hidden, and the setters and isValid reveal them later.
        requiredView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
        progressView.setVisibility(GONE);
    }

    private void updateRequiredVisibility()
    {
        // The marker shows only when both flags are true; for example, required=true with
        // showThatRequired=false keeps it hidden.
        requiredView.setVisibility((required && showThatRequired) ? VISIBLE : GONE);
    }

    public String getCaption()
    {
        return captionView.getText().toString();
    }

    @Override
    public String getTag()
    {
        return (String) super.getTag();
    }

    @Override
    public String getValue()
    {
        return valueView.getText().toString();
    }

    @Override
    public boolean isValid()
    {
        // A field that is not required, or that is INVISIBLE or GONE, counts as valid without its
        // text being checked.
        if (!required || getVisibility() == INVISIBLE || getVisibility() == GONE)
        {
            return true;
        }
        boolean result = !TextUtils.isEmpty(getValue());
        if (!result)
        {
            // An empty value shows the error view and makes the method return false.
            errorView.setVisibility(VISIBLE);
        }
        return result;
    }

    /**
     * The bound accepts only an adapter that is both a BaseAdapter and Filterable, as
     * AutoCompleteTextView filters its list adapter while the user types.
     */
    public <T extends BaseAdapter & Filterable> void setAdapter(T adapter)
    {
        valueView.setAdapter(adapter);
    }

    public void setCaption(String value)
    {
        captionView.setText(value);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Only the text field is toggled; super.setEnabled is not called, so the layout's own
        // enabled state stays as it was.
        valueView.setEnabled(enabled);
    }

    public void setHint(String value)
    {
        valueView.setHint(value);
    }

    public void setImeOptions(int imeOptions)
    {
        valueView.setImeOptions(imeOptions);
    }

    public void setInputFilters(InputFilter... filters)
    {
        valueView.setFilters(filters);
    }

    public void setInputType(int value)
    {
        valueView.setInputType(value);
    }

    public void setRequired(boolean required)
    {
        this.required = required;
        updateRequiredVisibility();
    }

    public void setShowThatRequired(boolean showThatRequired)
    {
        this.showThatRequired = showThatRequired;
        updateRequiredVisibility();
    }

    public void setTag(String tag)
    {
        super.setTag(tag);
    }

    public void setValue(String value)
    {
        valueView.setText(value);
    }

}
