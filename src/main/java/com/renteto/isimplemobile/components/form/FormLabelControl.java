/*
 * Shows a caption with a read-only value, an optional trailing value and an optional description,
 * and reports itself through ValidatedView. Both constructors inflate the layout and cache its
 * views, but only the attribute constructor also reads the caption from XML. isValid always
 * passes, since nothing here can be edited.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

import unnamed.StyleableAttrIds;
import unnamed.ValidatedView;

public class FormLabelControl
    extends RelativeLayout
    implements ValidatedView
{
    private TextView captionView;
    private TextView valueView;
    private View dividerView;
    private TextView valueEndView;
    private TextView descriptionView;

    public FormLabelControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews(context);

        applyAttributes(attrs);
    }

    /**
     * Used from code: no attributes are read, so the caption stays empty until setCaption is
     * called.
     */
    public FormLabelControl(Context context)
    {
        super(context);

        initViews(context);
    }

    private void applyAttributes(AttributeSet attrs)
    {
        TypedArray values = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.formControlAttrs);

        // Only index 5 of the shared attribute set is read here, and it feeds the caption; every
        // other form attribute is ignored.
        setCaption(values.getString(5));

        values.recycle();
    }

    private void initViews(Context context)
    {
        View container = LayoutInflater.from(context).inflate(R.layout.process_payment_readonly_item, this, true);

        captionView = container.findViewById(R.id.process_payment_caption_view);
        valueView = container.findViewById(R.id.process_payment_value_view);
        valueEndView = container.findViewById(R.id.process_payment_value_end_view);
        descriptionView = container.findViewById(R.id.process_payment_description_view);

        // The description starts hidden and is shown only by setDescription.
        descriptionView.setVisibility(GONE);
        dividerView = container.findViewById(R.id.process_payment_divider);
    }

    public void setDividerVisible(boolean visible)
    {
        // INVISIBLE rather than GONE keeps the divider's space in the layout, so hiding it does
        // not shift neighbouring views.
        dividerView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public String getCaption()
    {
        return captionView.getText().toString();
    }

    public String getDescription()
    {
        return descriptionView.getText().toString();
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
        return true;
    }

    public void setCaption(String value)
    {
        captionView.setText(value);
    }

    public void setDescription(String description)
    {
        // Null or empty text leaves the description as it was, including its visibility.
        if (description != null && !description.isEmpty())
        {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(description);
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        valueView.setEnabled(enabled);
        // Both value views follow the flag, while the caption is left untouched.
        valueEndView.setEnabled(enabled);
    }

    public void setTag(String tag)
    {
        super.setTag(tag);
    }

    public void setValue(String value)
    {
        valueView.setText(value);
    }

    public void setValueColor(int colorId)
    {
        // The int goes straight to setTextColor, which takes a packed ARGB color, so a color
        // resource id must be resolved to a color before it is passed in.
        valueView.setTextColor(colorId);
    }

    public void setValueEnd(String value)
    {
        // Null clears the text and collapses the view; any other string, even an empty one, makes
        // the view visible.
        if (value == null)
        {
            valueEndView.setText("");
            valueEndView.setVisibility(GONE);
        }
        else
        {
            valueEndView.setText(value);
            valueEndView.setVisibility(VISIBLE);
        }
    }
}
