/*
 * Shows a short Toast centred on a view horizontally and placed just above or below it vertically,
 * and can dismiss a static PopupWindow if one is showing. show ignores null or empty text.
 * showToast works out offsets from the view's position on screen and the window's visible frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class ToastHelper {

    private static PopupWindow popup;

    public static void dismissPopup() {
        PopupWindow popupWindow = popup;
        if (popupWindow != null && popupWindow.isShowing()) {
            popup.dismiss();
        }
    }

    public static void show(View view, CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            showToast(view, charSequence);
        }
    }

    private static void showToast(View view, CharSequence charSequence) {
        int[] location = new int[2];
        Rect rect = new Rect();
        view.getLocationOnScreen(location);
        view.getWindowVisibleDisplayFrame(rect);
        Context context = view.getContext();
        int width = view.getWidth();
        int height = view.getHeight();
        int centerX = location[0] + width / 2;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // threshold is 32 dp in pixels, 64 at density 2.0; it serves both as the near-top limit
        // and as the upward shift above the view.
        int threshold = (int) (context.getResources().getDisplayMetrics().density * 32.0f);
        Toast toastMakeText = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        boolean nearTop = location[1] < threshold;
        // Offset from the screen centre to the view centre: a 200 px view at x 100 on a 1080 px
        // screen gives 200 - 540 = -340.
        int xOffset = centerX - (screenWidth / 2);
        // Below the view when it is close to the top edge, otherwise above it
        if (nearTop) {
            // 49 is TOP | CENTER_HORIZONTAL; the y offset counts from the top of the visible
            // frame, so rect.top is subtracted.
            toastMakeText.setGravity(49, xOffset, (location[1] - rect.top) + height);
        } else {
            toastMakeText.setGravity(49, xOffset, (location[1] - rect.top) - threshold);
        }
        toastMakeText.show();
    }
}
