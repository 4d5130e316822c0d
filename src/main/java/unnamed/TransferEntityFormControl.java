/*
 * An abstract RelativeLayout that inflates the shared spinner row into itself and sets that row's
 * caption from a styled attribute read once at construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

/**
 * Base of the money-transfer form fields (system, country, region, point): a caption from the
 * layout's attributes over a spinner of entities of type T.
 */
public abstract class TransferEntityFormControl<T> extends RelativeLayout {

    public TransferEntityFormControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated row a child of this layout, which is why
        // findViewById on this view can reach the caption.
        LayoutInflater.from(context).inflate(R.layout.process_payment_spinner_item, this, true);
        TypedArray values = context.obtainStyledAttributes(attrs, StyleableAttrIds.formControlAttrs);
        ((TextView) findViewById(R.id.process_payment_caption_view)).setText(values.getString(5));
        values.recycle();
    }
}
