/*
 * Draws the normal drawer arrow first and then, only while the badge is shown, a red circle with
 * white centred text in the icon's top-right corner; both setters request a redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * Drawer toggle icon with a red badge carrying the number of unread notifications.
 */
public class NotificationBadge extends DrawerArrowDrawable {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText = "";
    private boolean badgeVisible;

    public NotificationBadge(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text is 9 density-independent pixels, so at density 3 it is 27 px tall.
        textPaint.setTextSize(9 * context.getResources().getDisplayMetrics().density);
    }

    public void setBadgeText(String text) {
        badgeText = text;
        invalidateSelf();
    }

    public void setBadgeVisible(boolean visible) {
        badgeVisible = visible;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!badgeVisible) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is a quarter of the width, so the circle spans half the icon: a 48 px wide
        // icon gives radius 12, with the centre 12 px in from the right and 12 px down from the
        // top.
        float radius = bounds.width() / 4f;
        float x = bounds.right - radius;
        float y = bounds.top + radius;
        canvas.drawCircle(x, y, radius, backgroundPaint);
        // Shifting the baseline by half of descent plus ascent (ascent is negative) centres the
        // glyphs vertically on the circle's centre.
        canvas.drawText(badgeText, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
