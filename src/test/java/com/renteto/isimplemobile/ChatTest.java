/*
 * Checks that the drawer's chat item is hidden before login and becomes visible once, after login,
 * the app reports the chat as ready. The test then opens the chat, types into its first text field
 * and sends the message. find is a depth-first search for the first EditText under the content
 * frame.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat with the bank from the drawer, once the server's chat properties make it ready. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

    @Test
    public void chatItemAppearsAfterLoginAndOpensTheChat() {
        RootActivity activity = start();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        waitFor(() -> loginShown(activity));
        // Before login, the chat item must be hidden.
        assertFalse(drawer.getMenu().findItem(R.id.drawer_button_chat).isVisible());

        logIn(activity, "ivanov", "Qwerty123!");
        waitFor(() -> drawer.getMenu().findItem(R.id.drawer_button_chat).isVisible());
        assertTrue(app.isChatReady());
        assertEquals("Чат", drawer.getMenu().findItem(R.id.drawer_button_chat).getTitle().toString());

        drawer.getMenu().performIdentifierAction(R.id.drawer_button_chat, 0);
        // find returns null until the chat's layout is in the content frame, so waitFor keeps
        // polling.
        EditText input = waitFor(() -> find(activity.findViewById(R.id.frameLayout_content)));
        input.setText("Здравствуйте, как заказать выписку?");
        click(activity.findViewById(R.id.frameLayout_content), "Отправить");
        // shows alone would already be true while the text still sits in the input. The emptied
        // field is what proves the message was sent.
        waitFor(() -> shows(activity, "Здравствуйте, как заказать выписку?") && input.getText().length() == 0);
    }

    private static EditText find(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
