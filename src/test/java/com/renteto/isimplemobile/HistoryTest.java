/*
 * Drives the documents history and the requests screen, both opened from the navigation drawer,
 * plus the history's filter fragment. openHistory logs in and waits for a known document, and
 * openFilter opens the filter from the menu and returns it once it is resumed. amount writes a
 * value into one of the filter's amount fields. One test narrows the list by account and lower
 * amount and then widens it again, another shows that a reversed amount range keeps the filter
 * open, and a third checks that the requests screen leaves payments out.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormAccountControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.LastDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.LastDocumentsFilterFragment;

/** The requests and the operations history from the drawer, the history's filter, a document's details. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestBase {

    @Test
    public void historyListsDocumentsFiltersThemAndOpensOne() {
        RootActivity activity = openHistory();
        ListView list = activity.findViewById(R.id.fragment_last_documents_list);
        // The first row is read from the adapter's model object rather than from the text on
        // screen.
        assertEquals("Заявление на досрочное погашение", document(list, 0).getName());
        assertTrue(shows(activity, "07.12.2026 Перевод в другой банк 5 000.00 RUB"));

        LastDocumentsFilterFragment filter = openFilter(activity);
        ((SwitchCompat) activity.findViewById(R.id.last_documents_filter_fragment_product_from_switch)).setChecked(true);
        ((FormAccountControl) activity.findViewById(R.id.last_documents_filter_fragment_product_from)).setValue("1001");
        amount(activity, R.id.last_documents_filter_fragment_amount_from, "1000");
        activity.findViewById(R.id.last_documents_filter_fragment_apply_view).performClick();
        // Applying the filter closes the fragment; with account "1001" and a lower bound of 1000,
        // only one transfer remains.
        waitFor(() -> !filter.isAdded() && list.getCount() == 1);
        assertEquals("doc_pay_transfer_rur", document(list, 0).getDocType());

        // No amount bound any more: the account's statement request shows too, and opens in its details.
        openFilter(activity);
        // An empty string clears the lower bound while the account choice stays, so the count
        // grows from 1 to 2.
        amount(activity, R.id.last_documents_filter_fragment_amount_from, "");
        activity.findViewById(R.id.last_documents_filter_fragment_apply_view).performClick();
        waitFor(() -> list.getCount() == 2);
        // Clicks the second row through the list itself, with no view passed; its details show the
        // account number.
        list.performItemClick(null, 1, 0);
        waitFor(() -> shows(activity, "40817810500000012345"));
    }

    @Test
    public void filterWithAReversedAmountRangeStaysOpen() {
        RootActivity activity = openHistory();
        LastDocumentsFilterFragment filter = openFilter(activity);
        // A range from 500 to 100 is reversed, so the form check refuses it with a toast and the
        // fragment stays added.
        amount(activity, R.id.last_documents_filter_fragment_amount_from, "500");
        amount(activity, R.id.last_documents_filter_fragment_amount_to, "100");
        activity.findViewById(R.id.last_documents_filter_fragment_apply_view).performClick();
        assertEquals("Проверьте правильность заполнения полей", ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isAdded());
    }

    @Test
    public void requestsScreenListsTheClientsRequests() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_requests, 0);
        waitFor(() -> shows(activity, "Заявление на выписку"));
        assertTrue(shows(activity, "01.12.2026"));
        assertTrue(shows(activity, "End"));
        // The transfer from the history must not appear among the requests.
        assertFalse(shows(activity, "Перевод в другой банк"));
    }

    private RootActivity openHistory() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_history, 0);
        waitFor(() -> shows(activity, "Заявление на выписку"));
        return activity;
    }

    /**
     * Returns the first filter fragment that is resumed, otherwise null, so the wait also covers a
     * fragment that is added but not yet on screen.
     */
    private static LastDocumentsFilterFragment openFilter(RootActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.filter);
        return waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof LastDocumentsFilterFragment && f.isResumed()) {
                    return (LastDocumentsFilterFragment) f;
                }
            }
            return null;
        });
    }

    private static void amount(RootActivity activity, int id, String value) {
        ((FormInputControl) activity.findViewById(id)).setValue(value);
    }

    /**
     * Reads the model object behind a row; the cast relies on the list holding LastDocument items.
     */
    private static LastDocument document(ListView list, int position) {
        return (LastDocument) list.getItemAtPosition(position);
    }
}
