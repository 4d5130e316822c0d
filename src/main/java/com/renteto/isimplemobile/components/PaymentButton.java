/*
 * A compound button that inflates an icon and a label and fills them from XML attributes. Taps on
 * its inner view are forwarded to the button's own click handling, so callers attach listeners to
 * PaymentButton itself.
 */
package com.renteto.isimplemobile.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

import unnamed.StyleableAttrIds;

public class PaymentButton extends RelativeLayout {

    private ImageView iconView;
    private TextView textView;

    public PaymentButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

        // Must follow initView, which finds the text and icon views this method writes to.
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.paymentButtonAttrs);
        // The indexes are positions in StyleableAttrIds.paymentButtonAttrs: 1 is read as the label
        // and 0 as the icon.
        textView.setText(a.getString(1));
        iconView.setImageDrawable(a.getDrawable(0));
        // recycle returns the TypedArray for reuse, so it must not be read afterwards.
        a.recycle();
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup includeView = (ViewGroup)layoutInflater.inflate(R.layout.include_payment_button, this, true);
        textView = includeView.findViewById(R.id.payment_button_text);
        iconView = includeView.findViewById(R.id.payment_button_icon);

        includeView.getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
    }
}
