/*
 * Declares int arrays of attribute ids; the TypedArray that obtainStyledAttributes returns is read
 * by index, so index 9 of formControlAttrs yields maxLength. Moving an entry shifts every later
 * index.
 */
package unnamed;

import com.renteto.ibank.lexus.R;

/**
 * Attribute id arrays for obtainStyledAttributes in the custom views; a lookup returns values in
 * this array order, so each index that the views read is the position here.
 */
public final class StyleableAttrIds {
    /**
     * 0 textSize, 1 gravity, 2 hint, 3 inputType, 4 imeOptions, 5 caption, 6 description,
     * 7 digitsDiv, 8 finance, 9 maxLength, 10 linkMode, 11 required, 12 showThatRequired.
     */
    public static final int[] formControlAttrs = new int[] {
        android.R.attr.textSize, android.R.attr.gravity, android.R.attr.hint, android.R.attr.inputType,
        android.R.attr.imeOptions, R.attr.caption, R.attr.description, R.attr.digitsDiv, R.attr.finance,
        R.attr.maxLength, R.attr.linkMode, R.attr.required, R.attr.showThatRequired
    };
    /**
     * The same array object as formControlAttrs, not a copy, so both names share one index layout.
     */
    public static final int[] formControl = formControlAttrs;
    /**
     * 0 src (icon), 1 text.
     */
    public static final int[] paymentButtonAttrs = new int[] {
        android.R.attr.src, android.R.attr.text
    };
}
