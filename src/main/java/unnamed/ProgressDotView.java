/*
 * Custom view drawing one circle, solid or outlined, sized from 12 dp; setFilled switches the
 * style and asks for a redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One dot of the loading screen's progress row, drawn filled or as a ring.
 */
public class ProgressDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private boolean filled;

    public ProgressDotView(Context context) {
        super(context);
        // 12 dp in pixels, e.g. 36 at density 3; the stroke is a sixth of that, 6 px.
        size = Math.round(12 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(size / 6f);
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always twice as wide as tall, whatever the parent allows, so the circle sits centred
        // with space on either side.
        setMeasuredDimension(size * 2, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        // Radius is half the size minus the stroke width: 18 minus 6 gives 12 px at density 3,
        // keeping the ring inside the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - paint.getStrokeWidth(), paint);
    }
}
