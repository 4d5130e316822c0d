/*
 * Makes a text view square by growing its shorter side to match the longer one, then shifts
 * drawing so the content sits centered in the added space.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public class SquareTextView extends TextView {

    private int vInset = 0;
    private int hInset = 0;

    public SquareTextView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.translate(hInset / 2, vInset / 2);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        int n = Math.max(w,h);
        // For a 100 by 60 view, n is 100 and vInset is 40, so draw shifts the content down 20
        // pixels.
        if (w > h) {
            vInset  = w - h;
            hInset = 0;
        } else {
            vInset = 0;
            hInset = h - w;
        }
        setMeasuredDimension(n,n);
    }
}
