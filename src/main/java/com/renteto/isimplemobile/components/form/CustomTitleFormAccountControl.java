/*
 * Account spinner control that swaps in a title-styled layout and lets callers change the caption
 * typeface. Its constructors follow the Kotlin default-argument pattern, all funnelling into the
 * three-argument one.
 */
package com.renteto.isimplemobile.components.form;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renteto.ibank.lexus.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTitleFormAccountControl extends FormAccountControl {
    public Map<Integer, View> cachedViews;

    public CustomTitleFormAccountControl(Context context, AttributeSet attrs) {
        // Mask 4 marks only the style argument as defaulted, so attrs is kept and the style
        // becomes 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Runs from the superclass constructor before cachedViews is assigned, so it must not touch
     * this class's fields; the layout must carry every id that initViews looks up.
     */
    @Override
    protected View inflateLayout(Context ctx) {
        final View view = LayoutInflater.from(ctx).inflate(R.layout.toyota_title_process_payment_spinner_item, this, true);
        Intrinsics.checkNotNullExpressionValue(view, "from(context)\n          \u2026spinner_item, this, true)");
        return view;
    }

    public final void setTypeFace(final Typeface typeface) {
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        super.captionView.setTypeface(typeface);
    }

    public CustomTitleFormAccountControl(Context ctx, AttributeSet attrs, int n) {
        super(ctx, attrs, n);
        Intrinsics.checkNotNullParameter(ctx, "context");
        this.cachedViews = new LinkedHashMap<Integer, View>();
    }

    // Default-argument bridge: set bits in mask replace the matching arguments with defaults
    public CustomTitleFormAccountControl(Context ctx, AttributeSet attrs, int n, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 replaces both arguments: attrs becomes null and n becomes 0.
        this(ctx, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : n);
    }
}
