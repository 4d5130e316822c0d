/*
 * Shows the support hotline: it inflates the support layout and fills one TextView with a label
 * followed by a tappable phone link.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

/**
 * Вьюшка "Горячая линия".
 */
public class SupportView extends LinearLayout {
    public SupportView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.support_view, this, true);

        TextView tv = view.findViewById(R.id.support_tel);
        // Without LinkMovementMethod the anchor would appear as a link but taps would not open it.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The number resource is used both as the tel: target and as the visible text. For a label
        // L and a number N, the HTML is "L <a href='tel:N'>N</a>".
        tv.setText(Html.fromHtml(String.format(
                "%s <a href='tel:%s'>%s</a>",
                context.getString(R.string.support_lbl),
                context.getString(R.string.support_val),
                context.getString(R.string.support_val))));
    }
}
