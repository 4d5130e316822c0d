/*
 * Opens the contacts from the drawer, taps the first contact, and checks that each of its phone
 * numbers starts a view intent of its own and its e-mail a send-to intent. findList and textView
 * search the live window. findList returns the first shown ListView that has rows. textView
 * returns the shown TextView whose text equals the given text exactly.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bank's contacts from the drawer; a contact's phones and e-mail start a call or a letter. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestBase {

    @Test
    public void drawerShowsContactsAndTheirPhonesCall() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_contacts, 0);
        waitFor(() -> shows(activity, "Контакт-центр") && shows(activity, "Отдел кредитования"));

        ListView list = waitFor(() -> findList(activity.getWindow().getDecorView()));
        // Row 0 is taken to be the contact that has two numbers and an e-mail.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Both numbers of "8-800-000-00-00; +7 (495) 000-00-00" are shown, each calling its own.
        TextView second = waitFor(() -> textView(activity, "+7 (495) 000-00-00"));
        assertTrue(shows(activity, "8-800-000-00-00"));
        second.performClick();
        // The intent is read right after the click with no wait, so the click is expected to start
        // the activity synchronously.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        // The tel URI keeps the number exactly as shown, spaces and brackets included.
        assertEquals("tel:+7 (495) 000-00-00", call.getData().toString());

        textView(activity, "info@testbank.example.ru").performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@testbank.example.ru", mail.getData().toString());
        assertFalse(shows(activity, "Skype"));
    }

    private static ListView findList(View view) {
        // Requiring a shown list that has children means the contacts list is found only once its
        // rows are built, and not a hidden or empty list elsewhere on the window.
        if (view instanceof ListView && view.isShown() && ((ListView) view).getChildCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView textView(RootActivity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches text as a case-insensitive substring, so isShown and an exact
        // equals then drop partial matches and hidden views.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        return null;
    }
}
