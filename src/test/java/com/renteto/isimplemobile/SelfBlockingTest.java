/*
 * Tests that blocking one's own access from settings ends the session, and that a later login is
 * refused with a blocked message. The test opens settings, presses the block row, types a reason
 * into the alert that appears and confirms it, then waits for the login screen. findEditText finds
 * the reason field by a depth-first search of the dialog's views.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.renteto.ibank.lexus.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Block my own access to the internet bank from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SelfBlockingTest extends AppTestBase {

    @Test
    public void blockedAccessEndsTheSessionAndRefusesTheNextLogin() {
        RootActivity activity = loggedIn();
        activity.findViewById(R.id.menu_item_settings).performClick();
        // The null check comes first, since the settings view may not exist yet when polling
        // starts.
        waitFor(() -> activity.findViewById(R.id.settings_block_view) != null
                && activity.findViewById(R.id.settings_block_view).isShown());
        activity.findViewById(R.id.settings_block_view).performClick();

        // The latest alert is taken as the block dialog, so no other alert may open between the
        // click and here.
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        EditText reason = waitFor(() -> findEditText(dialog.getWindow().getDecorView()));
        reason.setText("Потерял телефон");
        // The positive button sends the block request together with the typed reason.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> loginShown(activity));
        // The login screen is not enough by itself: the app must also have dropped the
        // authorisation.
        assertFalse(app.isAuthorized());
        logIn(activity, "ivanov", "Qwerty123!");
        List<String> texts = waitFor(AppTestBase::dialogTexts);
        // All dialog texts are joined and searched by substring, and the list goes into the
        // failure message.
        assertTrue(texts.toString(), texts.toString().contains("заблокирован по вашему запросу"));
        // The refused login leaves the login screen in place.
        assertTrue(loginShown(activity));
    }

    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
