/*
 * Presents a spinner of PayStat items and reports the selected item's code as the form value.
 * Items come from setAdapter, and the getters and setValue operate on the spinner's current
 * selection. Requiredness is recorded only by showing the required marker, and isValid reads that
 * marker back to decide whether a selected item with a non-empty code is demanded.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.transferrur.PayStat;

import unnamed.PayStatAdapter;
import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

public class FormPayStatsControl
    extends RelativeLayout
    implements ValidatedView
{
    private TextView captionView;
    private Spinner spinnerView;

    private View requiredView;
    private View errorView;

    public FormPayStatsControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews(context);

        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs)
    {
        TypedArray values = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.formControlAttrs);

        setCaption(values.getString(5));

        values.recycle();
    }

    private void initViews(Context context)
    {
        View container = LayoutInflater.from(context).inflate(R.layout.process_payment_spinner_item, this, true);

        captionView = container.findViewById(R.id.process_payment_caption_view);
        spinnerView = container.findViewById(R.id.process_payment_spinner_view);
        // The description view is only looked up here to hide it and is not stored, so no method
        // can reveal it later.
        TextView descriptionView = container.findViewById(R.id.process_payment_description_view);
        requiredView = container.findViewById(R.id.process_payment_required_view);
        errorView = container.findViewById(R.id.process_payment_error_view);

        requiredView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
    }

    private boolean isRequiredVisible()
    {
        // The marker doubles as the required flag, so the check in isValid is active only after
        // setRequired(true).
        return requiredView.getVisibility() == VISIBLE;
    }

    public String getCaption()
    {
        return captionView.getText().toString();
    }

    public PayStat getCurrentItem()
    {
        // This can be null before an adapter is set or when the adapter is empty.
        return (PayStat) spinnerView.getSelectedItem();
    }

    public Spinner getSpinnerView()
    {
        return spinnerView;
    }

    @Override
    public String getTag()
    {
        return (String) super.getTag();
    }

    @Override
    public String getValue()
    {
        // A missing selection returns null, and TextUtils.isEmpty in isValid counts null as empty.
        PayStat item = (PayStat) spinnerView.getSelectedItem();
        if (item != null)
        {
            return item.getCode();
        }
        return null;
    }

    @Override
    public boolean isValid()
    {
        if (!isRequiredVisible())
        {
            return true;
        }
        else
        {
            boolean result = !TextUtils.isEmpty(getValue());

            if (!result)
            {
                // The error view is shown on failure only; a passing check leaves it as it was.
                errorView.setVisibility(VISIBLE);
            }
            return result;
        }
    }

    public void setAdapter(final PayStatAdapter adapter)
    {
        spinnerView.setAdapter(adapter);
    }

    public void setCaption(String value)
    {
        captionView.setText(value);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Enabling affects the spinner alone, since super.setEnabled is not called.
        spinnerView.setEnabled(enabled);
    }

    public void setRequired(boolean required)
    {
        // Calling with false does nothing, so the required marker cannot be hidden through this
        // method.
        if (required)
        {
            requiredView.setVisibility(VISIBLE);
        }
    }

    public void setTag(String tag)
    {
        super.setTag(tag);
    }

    public void setValue(String value)
    {
        // Selects the first item whose code equals value and stops there; a null or unmatched
        // value changes nothing. getAdapter() must return a non-null adapter for the loop to run.
        for (int i = 0; i < spinnerView.getAdapter().getCount(); i++)
        {
            if (((PayStat) spinnerView.getAdapter().getItem(i)).getCode().equals(value))
            {
                spinnerView.setSelection(i);
                break;
            }
        }
    }
}
