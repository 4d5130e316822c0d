/*
 * Opens a card, switches to its statement tab, and sets the start of the period through a date
 * dialog. The list then holds only the operations on or after that day. pick taps a date field,
 * waits for the new DatePickerDialog, sets the date and confirms it.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DialogTags;

/** A card's statement for a period the user picks. */
@RunWith(RobolectricTestRunner.class)
public class ProductStatementTest extends AppTestBase {

    @Test
    public void statementListsTheOperationsOfThePickedPeriod() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Карты"));
        tap(activity, "40817 810 2 0000 0098765");
        // The tabs sit inside the product-details fragment, found by its tag. The lambda returns
        // null until the fragment has a view with all three tabs, which keeps waitFor polling.
        TabLayout tabs = waitFor(() -> {
            Fragment card = activity.getSupportFragmentManager().findFragmentByTag(DialogTags.PRODUCT_DETAILS);
            TabLayout shown = card == null || card.getView() == null ? null : card.getView().findViewById(R.id.sliding_tabs);
            return shown != null && shown.getTabCount() == 3 ? shown : null;
        });
        // Index 2 is the third tab, the statement.
        tabs.getTabAt(2).select();

        // From the 9th of December on: the purchase of the 11th, not the transfer of the 8th.
        pick(activity, R.id.product_statement_fragment_date_from, 2026, 11, 9);
        waitFor(() -> shows(activity, "Оплата покупки, АПТЕКА 36,6") && !shows(activity, "Перевод по СБП, Мария С."));
        assertTrue(shows(activity, "-640.00 ₽"));
    }

    private static void pick(RootActivity activity, int field, int year, int month, int day) {
        // The latest dialog is remembered before the tap and compared by identity, so an older
        // dialog still on record is never taken for the new picker.
        Object shown = ShadowDialog.getLatestDialog();
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = waitFor(() ->
                ShadowDialog.getLatestDialog() != shown ? (DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        dialog.updateDate(year, month, day);
        // The positive button applies the date to the field and, as the wait above shows, reloads
        // the statement.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
