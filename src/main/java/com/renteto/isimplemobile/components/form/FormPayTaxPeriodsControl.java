/*
 * Combines a PayStat spinner with month and year text fields that together describe a tax period
 * and are validated together. Selecting an item calls updateTaxFields, which clears and locks the
 * month and year when the item's code is "0" and otherwise unlocks them only if the control is
 * enabled. enabledState holds the last setEnabled flag, so later selections respect it. When the
 * required marker is shown, isValid demands a selected code and, for any code other than "0", a
 * month from 1 to 12 and a four-character year.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.transferrur.PayStat;

import unnamed.StyleableAttrIds;
import unnamed.PayStatAdapter;
import unnamed.ValidatedView;

public class FormPayTaxPeriodsControl
    extends RelativeLayout
    implements ValidatedView
{
    /**
     * Holds the last value passed to setEnabled; the selection listener reads it, so a new
     * selection cannot re-enable month and year on a disabled control.
     */
    private boolean enabledState = true;
    private TextView captionView;
    private Spinner spinnerView;

    private View requiredView;
    private EditText monthView;
    private EditText yearView;
    private View errorView;
    private TextView descriptionView;

    public FormPayTaxPeriodsControl(Context context, AttributeSet attrs)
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
        View container = LayoutInflater.from(context).inflate(R.layout.transfer_tax_period_item, this, true);

        captionView = container.findViewById(R.id.process_payment_caption_view);

        spinnerView = container.findViewById(R.id.process_payment_spinner_view);
        spinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The instanceof check skips items of any other type instead of failing on a cast.
                if (parent.getAdapter().getItem(position) instanceof PayStat)
                {
                    PayStat item = (PayStat) parent.getAdapter().getItem(position);
                    FormPayTaxPeriodsControl.this.updateTaxFields(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        descriptionView = container.findViewById(R.id.process_payment_description_view);
        requiredView = container.findViewById(R.id.process_payment_required_view);
        monthView = container.findViewById(R.id.transfer_tax_period_month);
        yearView = container.findViewById(R.id.transfer_tax_period_year);
        errorView = container.findViewById(R.id.process_payment_error_view);

        requiredView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
    }

    private boolean isRequiredVisible()
    {
        return requiredView.getVisibility() == VISIBLE;
    }

    private void updateTaxFields(PayStat selectedItem)
    {
        // Code "0" clears both fields and disables them, so their old text cannot reach getMonth
        // or getYear.
        if ("0".equals(selectedItem.getCode()))
        {
            monthView.setEnabled(false);
            monthView.setText(null);
            yearView.setEnabled(false);
            yearView.setText(null);
        }
        else
        {
            // Other codes keep the existing text and enable the fields only as far as enabledState
            // allows.
            monthView.setEnabled(enabledState);
            yearView.setEnabled(enabledState);
        }
    }

    public String getCaption()
    {
        return captionView.getText().toString();
    }

    public PayStat getCurrentItem()
    {
        return (PayStat) spinnerView.getSelectedItem();
    }

    public String getMonth()
    {
        return monthView.getText().toString();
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
        PayStat item = (PayStat) spinnerView.getSelectedItem();
        if (item != null)
        {
            return item.getCode();
        }
        return null;
    }

    public String getYear()
    {
        return yearView.getText().toString();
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

            // Code "0" skips the period check, since updateTaxFields has emptied and locked its
            // fields.
            if (result && !"0".equals(getValue()))
            {
                int month = 0;
                try
                {
                    // Integer.valueOf rejects empty or non-numeric text such as "" or "x", which
                    // leaves month at 0.
                    month = Integer.valueOf(getMonth());
                }
                catch (NumberFormatException e)
                {
                    // an unparsable month stays 0 and fails the check below
                }

                // Worked cases: month "7" with a four-digit year passes; month "13" or "0" fails
                // the range check; year "24" fails the length check. Length is the only check
                // applied to the year.
                result = !TextUtils.isEmpty(getYear()) && getYear().length() == 4
                    && month > 0 && month <= 12;
            }

            // A passing check also hides the error view, so a corrected form clears its message
            // the next time isValid runs.
            errorView.setVisibility(result ? GONE : VISIBLE);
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

        // The flag is stored before anything else so that updateTaxFields, called below, sees the
        // new state.
        enabledState = enabled;
        spinnerView.setEnabled(enabled);

        // Enabling defers to updateTaxFields, so a "0" selection keeps the fields locked;
        // disabling, or having no PayStat selected, locks both fields.
        if (enabled && spinnerView.getSelectedItem() instanceof PayStat)
        {
            updateTaxFields((PayStat) spinnerView.getSelectedItem());
        }
        else
        {
            monthView.setEnabled(false);
            yearView.setEnabled(false);
        }
    }

    public void setMonth(String value)
    {
        monthView.setText(value);
    }

    public void setRequired(boolean required)
    {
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
        // Selects the first item whose code equals value, and an unknown code changes nothing.
        // When the selection does change, the spinner's listener updates the month and year fields
        // through updateTaxFields.
        for (int i = 0; i < spinnerView.getAdapter().getCount(); i++)
        {
            if (((PayStat) spinnerView.getAdapter().getItem(i)).getCode().equals(value))
            {
                spinnerView.setSelection(i);
                break;
            }
        }
    }

    public void setYear(String value)
    {
        yearView.setText(value);
    }
}
