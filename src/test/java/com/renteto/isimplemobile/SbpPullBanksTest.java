/*
 * Tests the settings list of banks that may take money from the account without confirmation.
 * Three cases are covered: changing the list and confirming it with a code, a bank preselected by
 * an incoming link, and an unchanged list that cannot be sent. pullBanksScreen opens the list
 * through the drawer. switchOf finds a bank's row by its visible text and climbs to the switch
 * beside it. banksLoaded reads the fragment's private banks field by reflection to tell when the
 * server's list has arrived. The link test keeps its activity controller in a field so that @After
 * can pause it.
 */
package com.renteto.isimplemobile;

import static com.renteto.isimplemobile.SbpTransferByPhoneTest.enterCode;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.find;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.findText;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The banks that may take money from the client's account without asking him. */
@RunWith(RobolectricTestRunner.class)
public class SbpPullBanksTest extends AppTestBase {
    /**
     * Only linkChoosesItsBank sets this, and JUnit makes a fresh instance for each test, so it is
     * null in the other tests and needs the check before pausing.
     */
    private ActivityController<RootActivity> linked;

    /** As in SbpPullRequestTest: a later test's login must not open this test's link again. */
    @After
    public void pauseLinked() {
        if (linked != null) {
            linked.pause();
        }
    }

    @Test
    public void bankAllowedInSettingsStaysAllowed() {
        RootActivity activity = pullBanksScreen();
        // The chooser opens once the screen has the banks from the server.
        Runnable choose = () -> {
            waitFor(() -> banksLoaded(activity.getSupportFragmentManager()));
            waitFor(() -> shown(activity, R.id.sbp_pull_banks_choose_btn)).performClick();
        };
        // Run here and again after the change is saved, because the list is reopened from settings
        // and must load its banks anew before the chooser can open.
        choose.run();
        waitFor(() -> shows(activity, "Банк Пример"));
        // The server's starting list already allows this bank, so its switch starts checked.
        assertTrue(switchOf(activity, "Образцовый Банк").isChecked());
        // toggle rather than a plain click, so that the list accepts the change.
        toggle(switchOf(activity, "Банк Пример"));
        // Done leaves the chooser for the confirm screen, where the button stays off until the
        // rules box is ticked.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        View confirm = activity.findViewById(R.id.sbp_pull_banks_confirm_btn);
        assertFalse(confirm.isEnabled());
        find(activity.findViewById(R.id.sbp_pull_banks_agree_view), CheckBox.class).performClick();
        confirm.performClick();
        enterCode("123456");
        // The success dialog is closed with the first Button found in its view tree, searching
        // depth first.
        find(dialogSaying("Список банков для переводов без подтверждения изменён").getWindow().getDecorView(), Button.class).performClick();

        // Reopening the row shows the list as the server now keeps it: the toggled bank stays
        // allowed and a bank never chosen stays off.
        waitFor(() -> shown(activity, R.id.settings_pull_banks_request)).performClick();
        choose.run();
        waitFor(() -> shows(activity, "Банк Пример"));
        assertTrue(switchOf(activity, "Банк Пример").isChecked());
        assertFalse(switchOf(activity, "Северный Банк").isChecked());
    }

    /** The link names a bank, which comes chosen, so the change can be confirmed at once. */
    @Test
    public void linkChoosesItsBank() {
        // The activity is built straight from a VIEW intent whose confirmation link names a bank,
        // and setup takes it to resumed before the login.
        linked = Robolectric.buildActivity(RootActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://qr.nspk.ru/confirmation?id=bank100000000444"))).setup();
        RootActivity activity = linked.get();
        logIn(activity, "kuznetsov", "Kuzn3tsov!");
        // No screen is opened by hand: after login the activity reaches the confirm button on its
        // own, because of the link.
        View confirm = waitFor(() -> shown(activity, R.id.sbp_pull_banks_confirm_btn));
        assertTrue(waitFor(() -> shows(activity, "Банк «Северный Банк» может списывать средства")));
        find(activity.findViewById(R.id.sbp_pull_banks_agree_view), CheckBox.class).performClick();
        // Ticking the agreement was enough to enable confirm, which shows the linked bank counts
        // as a change to the list.
        assertTrue(confirm.isEnabled());
    }

    /** With nothing changed there is nothing to confirm, even with the rules agreed. */
    @Test
    public void unchangedListIsNotSent() {
        RootActivity activity = pullBanksScreen();
        View unchanged = waitFor(() -> shown(activity, R.id.sbp_pull_banks_confirm_btn));
        find(activity.findViewById(R.id.sbp_pull_banks_agree_view), CheckBox.class).performClick();
        // With the list equal to the one loaded, the agreement tick alone leaves confirm disabled.
        assertFalse(unchanged.isEnabled());
    }

    /**
     * Walks the fragment tree depth first. For a resumed pull-banks fragment, the answer comes
     * from that fragment alone: true once its private banks field is non-null. Otherwise the
     * search recurses into each added fragment's child manager. A missing field becomes an
     * AssertionError, so the test fails instead of waiting.
     */
    private static boolean banksLoaded(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            // A pull-banks fragment that is not resumed gives no answer here and is only searched
            // for children, so an instance left behind cannot speak for the visible one.
            if (fragment instanceof unnamed.SbpPullBanksFragment && fragment.isResumed()) {
                try {
                    java.lang.reflect.Field banks = unnamed.SbpPullBanksFragment.class.getDeclaredField("banks");
                    banks.setAccessible(true);
                    return banks.get(fragment) != null;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
            // Child managers are asked only of added fragments, since getChildFragmentManager
            // throws for a fragment that is not attached.
            if (fragment.isAdded() && banksLoaded(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }

    /** Logged in, Settings from the drawer, and its row of the banks that may pull. */
    private static RootActivity pullBanksScreen() {
        RootActivity activity = loggedIn("kuznetsov", "Kuzn3tsov!");
        ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.drawer_button_settings, 0);
        waitFor(() -> shown(activity, R.id.settings_pull_banks_request)).performClick();
        waitFor(() -> shows(activity, "Банки, которые могут списывать средства с вашего счёта без подтверждения"));
        return activity;
    }

    /** A finger on the switch: the list takes only the changes that a touch begins. */
    private static void toggle(CompoundButton button) {
        // ACTION_DOWN and then ACTION_CANCEL, with zero times and coordinates, make a touch begin
        // and end without a click of their own. The performClick after them is what flips the
        // switch.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        button.performClick();
    }

    /** The switch in the row of the bank with this name. */
    private static CompoundButton switchOf(RootActivity activity, String bank) {
        // findText matches the first visible TextView, in depth-first order, whose text contains
        // the name.
        View row = findText(activity.getWindow().getDecorView(), bank);
        CompoundButton found = null;
        // Climbs one parent at a time and searches each whole subtree, so the nearest ancestor
        // holding any CompoundButton wins. There is no stop at the root, so a name with no switch
        // around it ends in an exception rather than null.
        while (found == null) {
            row = (View) row.getParent();
            found = find(row, CompoundButton.class);
        }
        return found;
    }
}
