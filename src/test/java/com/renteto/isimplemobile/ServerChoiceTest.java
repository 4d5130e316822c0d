/*
 * Robolectric checks of choosing the bank server, once from the login screen and once from the
 * drawer of a logged-in session. chooseServer types a URL into the server screen and presses its
 * change button. The tests then check the stored base URL, the saved list of URLs and whether the
 * session survived. The first test starts a second stub server and stops the base class's one, so
 * the login can only succeed against the newly chosen address.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.stub.bankserver.BankServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choose the server, from the login screen and from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ServerChoiceTest extends AppTestBase {

    /**
     * Needs the server screen already shown, since it looks up its name field and change button by
     * id.
     */
    private static void chooseServer(RootActivity activity, String url) {
        ((EditText) activity.findViewById(R.id.settings_change_server_fragment_name)).setText(url);
        activity.findViewById(R.id.settings_change_server_fragment_change).performClick();
    }

    @Test
    public void serverAddedOnTheLoginScreenIsListedAndUsedForTheLogin() {
        // The port is read back with port() rather than fixed, and the URL is built from it.
        BankServer other = BankServer.start(0);
        try {
            String otherUrl = "http://127.0.0.1:" + other.port() + "/";
            RootActivity activity = start();
            activity.findViewById(R.id.fragment_authorization_change_server).performClick();
            waitFor(() -> activity.findViewById(R.id.settings_change_server_fragment_list));
            // The list already offers the base class's own server before anything is added.
            assertTrue(shows(activity, "http://127.0.0.1:" + server.port() + "/"));

            chooseServer(activity, otherUrl);
            waitFor(() -> loginShown(activity) && activity.findViewById(R.id.settings_change_server_fragment_list) == null);
            assertEquals(otherUrl, app.getPreferences().getBaseUrl());
            assertTrue(app.getPreferences().getServerUrls().contains(otherUrl));

            // With the original server stopped, a successful login proves the app really talks to
            // the chosen one.
            server.stop();
            logIn(activity, "ivanov", "Qwerty123!");
            waitFor(() -> !loginShown(activity));
            assertTrue(app.isAuthorized());
        } finally {
            // The second server is stopped even when an assertion fails, so it outlives no test.
            other.stop();
        }
    }

    @Test
    public void serverChosenFromTheDrawerEndsTheSession() {
        RootActivity activity = loggedIn();

        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_change_server, 0);
        waitFor(() -> activity.findViewById(R.id.settings_change_server_fragment_list));
        assertTrue(shows(activity, "http://127.0.0.1:" + server.port() + "/"));

        // Choosing a server while logged in ends the session. The URL is still saved as the base
        // URL, as asserted below.
        chooseServer(activity, "http://127.0.0.1:1/");
        waitFor(() -> loginShown(activity));
        assertFalse(app.isAuthorized());
        assertEquals("http://127.0.0.1:1/", app.getPreferences().getBaseUrl());
    }
}
