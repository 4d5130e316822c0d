/*
 * Ends a session three ways: through the drawer's exit item, through the menu's exit item with a
 * confirmation dialog, and through the inactivity timer driven by the main looper's clock. Each
 * test checks that app.isAuthorized turns false and what happens next: the activity finishing,
 * RootActivity starting afresh, or the login screen showing.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log out by the drawer, by the menu, and by the inactivity timer. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTestBase {

    @Test
    public void drawerExitEndsTheSessionAndCloses() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_exit, 0);
        // Checked straight after the action with no wait, so the drawer's exit must end the
        // session at once.
        assertFalse(app.isAuthorized());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuExitAsksAndThenEndsTheSession() {
        RootActivity activity = loggedIn();
        shadowOf(activity).clickMenuItem(R.id.exit);
        DialogFragment question = waitFor(() ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WarningDialog"));
        AlertDialog dialog = (AlertDialog) question.getDialog();
        assertTrue(shows(dialog, "Вы действительно хотите выйти из приложения?"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts RootActivity again by intent; the started intent is read back from the
        // shadow.
        Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(app.isAuthorized());
    }

    /** The timer reads the clock, so its class is instrumented to see the looper's time. */
    @Test
    @Config(instrumentedPackages = "com.renteto.isimplemobile")
    public void idleSessionEndsAfterTheTimerMinutes() {
        RootActivity activity = loggedIn();
        int minutes = activity.getResources().getInteger(R.integer.timer_minutes);
        // One minute short of the limit (14 minutes if timer_minutes were 15), the session must
        // still be live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes - 1));
        assertTrue(app.isAuthorized());
        // Two more minutes (16 in all in that example) carry the clock one minute past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitFor(() -> loginShown(activity));
        assertFalse(app.isAuthorized());
    }
}
