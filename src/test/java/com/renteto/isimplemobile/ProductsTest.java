package com.renteto.isimplemobile;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renteto.ibank.lexus.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: the client's products on the main screen, and pulling the list to load them again. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends AppTestBase {

    private RootActivity loggedIn() {
        RootActivity activity = start();
        logIn(activity, "ivanov", "Qwerty123!");
        waitFor(() -> !loginShown(activity));
        activity.onUserInteraction();
        return activity;
    }

    @Test
    public void mainScreenShowsAccountsAndCreditsInTheirGroups() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои счета") && shows(activity, "Мои кредиты"));
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("40817 810 5 0000 0012345"));
        assertTrue(texts.toString(), texts.contains("45507 810 3 0000 0004001"));
        assertTrue(texts.indexOf("40817 810 5 0000 0012345") < texts.indexOf("Мои кредиты"));
    }

    @Test
    public void pullingTheListLoadsTheProductsAgain() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои счета"));
        server.stop();
        pullDown(activity.findViewById(R.id.products_list_swipe));
        List<String> texts = waitFor(AppTestBase::dialogTexts);
        assertTrue(texts.toString(), texts.toString().contains("Сервер недоступен"));
    }

    /** A finger drawn down the list from its top. */
    private static void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, 600, 0));
    }
}
