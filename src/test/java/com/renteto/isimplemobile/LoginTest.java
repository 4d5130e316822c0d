/*
 * Logs in from the app's first screen with three passwords. The right one leaves the login screen
 * and authorizes the app, a wrong one shows the server's error in a dialog, and an empty one is
 * stopped by the form check. Each test ends by checking app.isAuthorized.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with login and password from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordLeavesTheLoginForTheMainScreen() {
        RootActivity activity = start();
        assertTrue(shows(activity, "Войти"));
        logIn(activity, "ivanov", "Qwerty123!");
        // Waits for the login screen to go away, then checks the flag, so both the screen and the
        // session state are covered.
        waitFor(() -> !loginShown(activity));
        assertTrue(app.isAuthorized());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        RootActivity activity = start();
        logIn(activity, "ivanov", "wrong");
        // The dialog texts are joined into one string, so the message may sit in any of them; the
        // same string serves as the failure message.
        List<String> texts = waitFor(AppTestBase::dialogTexts);
        assertTrue(texts.toString(), texts.toString().contains("Неверный логин или пароль"));
        assertTrue(loginShown(activity));
        assertFalse(app.isAuthorized());
    }

    @Test
    public void emptyPasswordIsRefusedByTheFormCheck() {
        RootActivity activity = start();
        logIn(activity, "ivanov", "");
        List<String> texts = waitFor(AppTestBase::dialogTexts);
        assertTrue(texts.toString(), texts.toString().contains("Не введен пароль"));
        assertTrue(loginShown(activity));
        assertFalse(app.isAuthorized());
    }
}
