/*
 * Lets the user pick an NDS rate from a spinner and computes the NDS amount and its display text
 * from the chosen item. The caller supplies the list through setAdapter, and setValue, getValue
 * and the calculation methods all read the spinner's current selection. The required state lives
 * only in the visibility of the required marker, which isValid reads back. Validation passes
 * unless the marker is shown and no item with a non-empty id is selected.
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
import com.renteto.isimplemobile.model.NDS;

import unnamed.NdsSpinnerAdapter;
import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

public class FormNDSRatesControl
    extends RelativeLayout
    implements ValidatedView
{
    private TextView captionView;
    private Spinner spinnerView;

    private View requiredView;
    private View errorView;
    private TextView descriptionView;

    public FormNDSRatesControl(Context context, AttributeSet attrs)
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

        descriptionView = container.findViewById(R.id.process_payment_description_view);
        requiredView = container.findViewById(R.id.process_payment_required_view);
        errorView = container.findViewById(R.id.process_payment_error_view);

        requiredView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
    }

    /**
     * The marker's visibility is the only record of the required flag, so isValid checks nothing
     * until setRequired(true) has shown it.
     */
    private boolean isRequiredVisible()
    {
        return requiredView.getVisibility() == VISIBLE;
    }

    /**
     * When the rate is already inside the amount, the base is totalSum/(rate+100); otherwise it is
     * totalSum/100, and either base is multiplied by the rate. For example, rate 20 with 120
     * included gives 120/120*20 = 20, and rate 20 with 100 excluded gives 100/100*20 = 20.
     */
    public double calculateNds(double totalSum)
    {
        return (getCurrentItem().isNdsInAmount() ? totalSum / (getCurrentItem().getNdsRate() + 100.0) : (totalSum / 100.0)) * getCurrentItem().getNdsRate();
    }

    /**
     * Every "{NDS}" in the selected item's template is replaced with ndsSum, and a null or empty
     * template gives "".
     */
    public String buildNdsText(String ndsSum)
    {
        return !TextUtils.isEmpty(getCurrentItem().getNdsTemplate()) ? getCurrentItem().getNdsTemplate().replace("{NDS}", ndsSum) : "";
    }

    public String getCaption()
    {
        return captionView.getText().toString();
    }

    public NDS getCurrentItem()
    {
        return (NDS) spinnerView.getSelectedItem();
    }

    public String getDescription()
    {
        return descriptionView.getText().toString();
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
        // Returns null when nothing is selected, which isValid treats the same as an empty id.
        NDS item = (NDS) spinnerView.getSelectedItem();
        if (item != null)
        {
            return item.getId();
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
                errorView.setVisibility(VISIBLE);
            }
            return result;
        }
    }

    public void setAdapter(final NdsSpinnerAdapter adapter)
    {
        spinnerView.setAdapter(adapter);
    }

    public void setCaption(String value)
    {
        captionView.setText(value);
    }

    public void setDescription(String description)
    {
        if (description != null && !description.isEmpty())
        {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(description);
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        spinnerView.setEnabled(enabled);
    }

    public void setRequired(boolean required)
    {
        // Only shows the marker; passing false leaves its current visibility unchanged.
        if (required)
        {
            requiredView.setVisibility(VISIBLE);
        }
    }

    public void setTag(String tag)
    {
        super.setTag(tag);
    }

    /**
     * Selects the first adapter item whose id equals value, and no match leaves the selection
     * unchanged. An adapter must be set first, because the loop reads getAdapter().
     */
    public void setValue(String value)
    {
        for (int i = 0; i < spinnerView.getAdapter().getCount(); i++)
        {
            if (((NDS) spinnerView.getAdapter().getItem(i)).getId().equals(value))
            {
                spinnerView.setSelection(i);
                break;
            }
        }
    }
}
