/*
 * Checks the personal finance screen opened from the drawer. It covers spending totals per
 * category for a period, one category's operations, the empty state, and the refusal of a start
 * date later than the end. openPfm opens the screen and then its filter from the menu. pickDate
 * sets a date through the filter's date dialog, first waiting for any other dialog to close.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormLabelControl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Spending by category from the drawer, computed by the server from the client's operations. */
@RunWith(RobolectricTestRunner.class)
public class PfmTest extends AppTestBase {

    @Test
    public void spendingByCategoryOpensACategorysOperations() {
        RootActivity activity = openPfm();
        // Month 11 is the twelfth month, because months count from 0; day 1 starts the period.
        pickDate(activity, R.id.fragment_pfm_list_date_from, 2026, 11, 1);
        shadowOf(activity).clickMenuItem(R.id.filter);
        waitFor(() -> shows(activity, "Продукты") && shows(activity, "Переводы"));
        List<String> texts = visibleTexts(activity);
        // texts is used only as the failure message.
        assertTrue(texts.toString(), shows(activity, "2 350") && shows(activity, "1 200"));

        ListView list = activity.findViewById(R.id.fragment_pfm_listview);
        int position = 0;
        // Walks the rows until the category's caption matches, reading each row's Statistic model.
        while (!"Продукты".equals(((com.renteto.isimplemobile.model.pfm.Statistic) list.getItemAtPosition(position))
                .getCategory().getCaption())) {
            position++;
        }
        // The child at that index is passed as the clicked view, and the position also serves as
        // the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        waitFor(() -> shows(activity, "Покупка"));
        // Only the chosen category's operations show, so the SBP transfer must be absent.
        assertFalse(visibleTexts(activity).toString(), shows(activity, "Перевод СБП"));
    }

    @Test
    public void periodWithoutOperationsShowsNoDataAndAStartAfterTheEndIsRefused() {
        RootActivity activity = openPfm();
        // The 12th of that month starts a period with no operations.
        pickDate(activity, R.id.fragment_pfm_list_date_from, 2026, 11, 12);
        // While loading the list is hidden too: the answer is in once no progress dialog shows.
        waitFor(() -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
                && activity.findViewById(R.id.fragment_pfm_emptyview).isShown()
                && !activity.findViewById(R.id.fragment_pfm_listview).isShown());
        assertTrue(shows(activity, "Нет данных"));

        // A start in 2099 comes after the end, so the screen refuses it with a toast.
        pickDate(activity, R.id.fragment_pfm_list_date_from, 2099, 0, 1);
        waitFor(() -> "Дата начала периода должна быть меньше даты конца периода".equals(ShadowToast.getTextOfLatestToast()));
        FormLabelControl from = activity.findViewById(R.id.fragment_pfm_list_date_from);
        FormLabelControl to = activity.findViewById(R.id.fragment_pfm_list_date_to);
        // The refused start is replaced by the end date, so both fields read the same.
        assertEquals(to.getValue(), from.getValue());
    }

    private static RootActivity openPfm() {
        RootActivity activity = loggedIn();
        ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu()
                .performIdentifierAction(R.id.drawer_button_personal_finance, 0);
        waitFor(() -> activity.findViewById(R.id.fragment_pfm_list_filter) != null);
        shadowOf(activity).clickMenuItem(R.id.filter);
        return activity;
    }

    /** Taps a date field of the filter and picks the day in the date dialog (month from 0). */
    private static void pickDate(RootActivity activity, int field, int year, int month, int day) {
        // Waits until no dialog other than a date picker is showing, so the tap on the field is
        // not made while, for example, a progress dialog is up.
        waitFor(() -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof DatePickerDialog)));
        activity.findViewById(field).performClick();
        DatePickerDialog picker = waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof DatePickerDialog && dialog.isShowing() ? (DatePickerDialog) dialog : null;
        });
        // updateDate counts months from 0, as the caller's month argument already does.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
