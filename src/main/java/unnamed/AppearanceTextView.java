/*
 * A TextView that takes its line height from its text appearance style when the theme's
 * textAppearanceLineHeightEnabled attribute is true; the attribute counts as true when absent. At
 * construction the context is wrapped with the Material theme overlay. applyTextAppearance then
 * checks whether the view's own attributes already set a line height. Only if they do not does it
 * look up the android:textAppearance resource and apply the line height found there.
 * setTextAppearance applies the new appearance's line height after each later change, without
 * checking the view's own attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class AppearanceTextView extends AppCompatTextView {

    public AppearanceTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style attribute.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AppearanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // super gets the overlay-wrapped context, so getContext() and its theme, used below,
        // include the overlay.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);

        applyTextAppearance(attrs, defStyleAttr, 0);
    }

    private static boolean isFeatureEnabled(Context context) {
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private void applyTextAppearance(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isFeatureEnabled(context)) {
            Resources.Theme theme = context.getTheme();

            // A line height set on the view itself wins. The appearance's value is used only when
            // neither lineHeight nor android:lineHeight resolves.
            if (!hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
                int textAppearanceId = readTextAppearanceId(theme, attrs, defStyleAttr, defStyleRes);
                // -1 means no android:textAppearance attribute resolved.
                if (textAppearanceId != -1) {
                    applyLineHeight(theme, textAppearanceId);
                }
            }
        }
    }

    private static boolean hasLineHeightAttr(
            Context context,
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        TypedArray a = theme.obtainStyledAttributes(
                attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight = getFirstValue(context, a, R.styleable.MaterialTextView_lineHeight, R.styleable.MaterialTextView_android_lineHeight);
        // Recycled once read; the TypedArray must not be used after this.
        a.recycle();

        return lineHeight != -1;
    }

    // Returns the first non-negative dimension among the given indices, or -1.
    private static int getFirstValue(Context context, TypedArray attributes, int... indices) {
        int value = -1;
        int index = 0;
        // Stops at the first non-negative result. With (lineHeight, android:lineHeight), an absent
        // lineHeight gives -1, so android:lineHeight is tried next. If both are absent, or no
        // indices are given, the result is -1.
        while (index < indices.length && value < 0) {
            value = MaterialResources.getDimensionPixelSize(context, attributes, indices[index], -1);
            index++;
        }
        return value;
    }

    private static int readTextAppearanceId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(
                attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int ap = a.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        a.recycle();

        return ap;
    }

    private void applyLineHeight(Resources.Theme theme, int textAppearance) {
        // Reads from the appearance style resource, not from the view's XML attributes.
        TypedArray lineHeightAttributes = theme.obtainStyledAttributes(textAppearance, R.styleable.MaterialTextAppearance);
        int lineHeight =
                getFirstValue(
                        getContext(),
                        lineHeightAttributes,
                        R.styleable.MaterialTextAppearance_lineHeight,
                        R.styleable.MaterialTextAppearance_android_lineHeight);
        lineHeightAttributes.recycle();

        // 0 is applied as a valid line height; only the -1 "not found" result is skipped.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // super runs first so the appearance's other attributes are in place before the line
        // height is set.
        super.setTextAppearance(context, resId);
        if (isFeatureEnabled(context)) {
            // Uses the theme and feature flag of the passed context, not of getContext().
            applyLineHeight(context.getTheme(), resId);
        }
    }
}
