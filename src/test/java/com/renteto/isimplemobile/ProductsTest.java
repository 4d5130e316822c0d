/*
 * Checks the main screen's product list. Accounts and credits appear under their own headings, and
 * pulling the list down reloads it; with the server stopped, the reload ends in the error dialog.
 * pulled stands in for the gesture by calling the refresh listener the screen registered.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renteto.ibank.lexus.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogTags;

/** The client's products on the main screen, and pulling the list to load them again. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends AppTestBase {

    @Test
    public void mainScreenShowsAccountsAndCreditsInTheirGroups() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои счета") && shows(activity, "Мои кредиты"));
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("40817 810 5 0000 0012345"));
        assertTrue(texts.toString(), texts.contains("45507 810 3 0000 0004001"));
        // The account number comes before the credits heading, so the accounts group is listed
        // first.
        assertTrue(texts.indexOf("40817 810 5 0000 0012345") < texts.indexOf("Мои кредиты"));
    }

    @Test
    public void pullingTheListLoadsTheProductsAgain() throws Exception {
        RootActivity activity = loggedIn();
        SwipeRefreshLayout list = activity.findViewById(R.id.products_list_swipe);
        // Waits until the first load is over and the spinner has stopped, so the error that
        // follows can only come from the pull.
        waitFor(() -> shows(activity, "Мои счета") && !list.isRefreshing());
        // With the server stopped, the reload started by the pull fails and shows the error dialog
        // found by its tag.
        server.stop();
        pulled(list);
        DialogFragment error = waitFor(() ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogTags.ERROR));
        assertTrue(shows(waitFor(error::getDialog), "Сервер недоступен"));
    }

    /**
     * What the list does when a finger pulls it far enough down: it calls the listener that the
     * screen set. The library makes that call when its spinner's animation ends, and that
     * animation advances only while a real screen draws frames.
     */
    private static void pulled(SwipeRefreshLayout list) throws Exception {
        // mListener is the library's private field. If it is renamed, getDeclaredField throws
        // NoSuchFieldException; if the screen set no listener, the call below throws
        // NullPointerException. Either way the test fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }
}
