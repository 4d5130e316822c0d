/*
 * Robolectric checks of the support and about-bank screens and of the pages they open in a
 * WebView. One test works from a logged-in session through the bottom menu. The other opens the
 * privacy policy before any login, where the page gets a toolbar of its own. In both, the WebView
 * is found by id once it is shown, and its last loaded URL is compared with the app's link
 * resource.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.renteto.ibank.lexus.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Support, about the bank, the questions-and-answers page and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest extends AppTestBase {

    @Test
    public void menuShowsSupportAndAboutWithItsPages() {
        RootActivity activity = loggedIn();
        activity.findViewById(R.id.menu_item_support).performClick();
        waitFor(() -> shows(activity, "Горячая линия: 8-800-000-00-00"));

        activity.findViewById(R.id.menu_item_about_bank).performClick();
        waitFor(() -> shows(activity, "Политика конфиденциальности"));
        assertTrue(shows(activity, "Интернет-банк 2.93"));
        click(activity, "Вопросы и ответы");
        WebView page = waitFor(() -> shownWebView(activity));
        // The shadow's last loaded URL shows which page the WebView was asked to load, without any
        // network access.
        assertEquals(activity.getString(R.string.faq_link), shadowOf(page).getLastLoadedUrl());
        // Signed in, the page has no toolbar of its own.
        assertEquals(View.GONE, ((View) page.getParent()).findViewById(R.id.fragment_webview_toolbar).getVisibility());
    }

    @Test
    public void policyBeforeLoginHasItsOwnToolbar() {
        RootActivity activity = start();
        // Before login the policy is opened through the activity itself, since the about screen
        // cannot be reached.
        activity.showPolicy();
        WebView page = waitFor(() -> shownWebView(activity));
        assertEquals(activity.getString(R.string.app_policy_link), shadowOf(page).getLastLoadedUrl());
        assertTrue(shows(activity, "Политика конфиденциальности"));
        assertEquals(View.VISIBLE, ((View) page.getParent()).findViewById(R.id.fragment_webview_toolbar).getVisibility());
    }

    private static void click(RootActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the given string, ignoring case, so more
        // than one view can match.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // The first match that is actually shown is clicked. Hidden views with the same text,
            // such as those on screens left in the back stack, are skipped.
            if (view.isShown()) {
                view.performClick();
                return;
            }
        }
        // On failure the error lists every visible text, to show what was on screen instead.
        throw new AssertionError(text + " not shown: " + visibleTexts(activity));
    }

    private static WebView shownWebView(RootActivity activity) {
        View view = activity.findViewById(R.id.fragment_webview_webview);
        // Null while the WebView is absent or not shown, so the callers' waits keep going until
        // the page is up.
        return view != null && view.isShown() ? (WebView) view : null;
    }
}
