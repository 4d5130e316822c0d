/*
 * Drives the credit detail screen end to end under Robolectric. The "bank.today" system property
 * pins the day that decides which payment counts as nearest and whether a credit is still in
 * force. The test opens a credit from the main screen and checks its terms, then opens and leaves
 * its payment schedule, then pages on to the next credit. The property is set inside the test and
 * cleared after each test, so no other test sees a pinned day.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A credit tapped on the main screen, its terms, the next credit, and its payment schedule. */
@RunWith(RobolectricTestRunner.class)
public class CreditScheduleTest extends AppTestBase {

    @After
    public void clearToday() {
        // Cleared after every test, even one that fails, because a system property outlives the
        // test and would pin the day for later tests in the same JVM.
        System.clearProperty("bank.today");
    }

    @Test
    public void creditShowsItsTermsAndItsSchedule() {
        // Set before logging in so that every screen built afterwards reads it; the nearest
        // payment and the "Действует" state both depend on this day.
        System.setProperty("bank.today", "2026-12-14");
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои кредиты"));
        tap(activity, "45507 810 3 0000 0004001");
        waitFor(() -> shows(activity, "Договор № АК-10/0154 от 15.03.2024"));
        assertTrue(shows(activity, "Ближайший платёж 33 290.92 ₽ до 15.12.2026"));
        assertTrue(shows(activity, "Действует"));


        activity.findViewById(R.id.credit_detail_pay_graph_button).performClick();
        // The schedule opens at the first payment not yet due by the device's clock; its top holds
        // the first payments after the credit's opening.
        RecyclerView schedule = waitFor(() -> activity.findViewById(R.id.fragment_credit_payment_list_list_view));
        // The adapter must hold more than one item before scrolling, or scrollToPosition(0) could
        // act on a list that is still empty or loading.
        waitFor(() -> shows(activity, "График платежей") && schedule.getAdapter() != null && schedule.getAdapter().getItemCount() > 1);
        // Moves to the top because the list first shows the first payment not yet due, further
        // down.
        schedule.scrollToPosition(0);
        waitFor(() -> shows(activity, "15 апреля 2024 г."));
        assertTrue(shows(activity, "15 мая 2024 г."));
        activity.onBackPressed();
        // Back from the schedule, the credit's page shows its terms again.
        waitFor(() -> shows(activity, "Договор № АК-10/0154 от 15.03.2024"));

        // The КАСКО block, scrolled to, ends on this credit's date.
        ExpandableListView details = activity.findViewById(R.id.credit_detail_list_view);
        // Group index 2 is the КАСКО block in this list; selecting it brings the block into view
        // so its text can be found.
        details.setSelectedGroup(2);
        waitFor(() -> shows(activity, "14.03.2027"));

        // The next credit has ended: it can no longer be paid, and its КАСКО has no end date.
        assertTrue(activity.findViewById(R.id.credit_detail_pay_button).isEnabled());
        activity.findViewById(R.id.credit_detail_credits_pager_right).performClick();
        waitFor(() -> !activity.findViewById(R.id.credit_detail_pay_button).isEnabled());
        waitFor(() -> shows(activity, "Договор № АК-10/0099 от 10.02.2022"));
        // Selected again after paging, so the КАСКО block in view is the second credit's block.
        details.setSelectedGroup(2);
        waitFor(() -> shows(activity, "Отсутствует"));
        assertFalse(shows(activity, "14.03.2027"));
    }
}
