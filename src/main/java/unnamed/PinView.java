package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renteto.ibank.lexus.R;

/**
 * One dot of the PIN keypad's row: filled once its digit is typed.
 */
public class PinView extends View {
    private boolean filled;

    public PinView(Context context) {
        super(context);
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(size, size));
        setFilled(false);
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        setBackgroundColor(ContextCompat.getColor(getContext(), filled ? R.color.primary_dark : R.color.blue_200));
    }
}
