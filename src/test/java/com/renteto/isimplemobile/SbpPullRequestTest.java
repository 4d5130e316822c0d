package com.renteto.isimplemobile;

import static com.renteto.isimplemobile.SbpTransferByPhoneTest.enterCode;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.find;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.said;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import com.renteto.ibank.lexus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Another bank's request to take money from the account here, opened from its link after login. */
@RunWith(RobolectricTestRunner.class)
public class SbpPullRequestTest extends AppTestBase {
    private ActivityController<RootActivity> linked;

    /**
     * The link's activity stops listening for logins (its receivers live in a process-wide
     * broadcast manager), so that a later test's login does not open this link again.
     */
    @After
    public void pauseLinked() {
        linked.pause();
    }

    @Test
    public void requestFromItsLinkIsConfirmedWithACode() {
        RootActivity activity = opened("7001").get();
        logIn(activity, "kuznetsov", "Kuzn3tsov!");
        waitFor(() -> shown(activity, R.id.sbp_request_confirm_btn));
        assertTrue(shows(activity, "Банк Пример"));
        assertTrue(shows(activity, "3 000.00"));
        find(activity.findViewById(R.id.sbp_request_agree_view), CheckBox.class).performClick();
        activity.findViewById(R.id.sbp_request_confirm_btn).performClick();
        enterCode("123456");
        // then the bank may be allowed to take money without asking; the account shows what is left
        waitFor(() -> shown(activity, R.id.sbp_pull_banks_confirm_btn));
        assertTrue(waitFor(() -> shows(activity, "72 000")));
        assertTrue(shows(activity, "Банк «Банк Пример» может списывать средства с вашего счёта без подтверждения"));
    }

    @Test
    public void declinedRequestCannotBeOpenedAgain() {
        ActivityController<RootActivity> controller = opened("7002");
        RootActivity activity = controller.get();
        logIn(activity, "kuznetsov", "Kuzn3tsov!");
        waitFor(() -> shown(activity, R.id.sbp_request_cancel_btn)).performClick();
        waitFor(() -> shown(activity, R.id.sbp_pull_banks_confirm_btn));
        controller.newIntent(link("7002"));
        assertTrue(said("Вы уже подтвердили или отменили этот запрос средств"));
    }

    /**
     * A link that comes while signed out waits for the login, and is opened once: the login after
     * the idle session ends does not open it again. The timer reads the clock, so its class is
     * instrumented to see the looper's time.
     */
    @Test
    @Config(instrumentedPackages = "com.renteto.isimplemobile")
    public void linkComingWhileSignedOutOpensAfterTheLoginOnce() {
        linked = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity activity = linked.get();
        linked.newIntent(link("7002"));
        waitForRequests();
        assertNull(shown(activity, R.id.sbp_request_cancel_btn));
        logIn(activity, "kuznetsov", "Kuzn3tsov!");
        waitFor(() -> shown(activity, R.id.sbp_request_cancel_btn)).performClick();
        waitFor(() -> shown(activity, R.id.sbp_pull_banks_confirm_btn));
        activity.onUserInteraction();

        int minutes = activity.getResources().getInteger(R.integer.timer_minutes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes + 1));
        waitFor(() -> loginShown(activity));
        logIn(activity, "kuznetsov", "Kuzn3tsov!");
        waitFor(() -> !loginShown(activity));
        activity.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRequests();
        assertFalse(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && shows(d, "Вы уже подтвердили или отменили этот запрос средств")));
    }

    private ActivityController<RootActivity> opened(String id) {
        linked = Robolectric.buildActivity(RootActivity.class, link(id)).setup();
        return linked;
    }

    private static Intent link(String id) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.nspk.ru/me2mepull/accept/" + id));
    }
}
