/*
 * Opens a product from the main screen and checks its details. The operations list must hold only
 * that product's own rows, newest first, and the horizontal pager steps from product to product,
 * with the action bar title following the page. A second test opens a pending transfer from an
 * operations list and scrolls to its status. first and shownPage read the pager's first visible
 * position and the view at that position; the paging loop compares these before and after each
 * tap.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product tapped on the main screen, with its last operations; paging to the next product. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest extends AppTestBase {

    @Test
    public void tappedAccountShowsItsOperationsNewestFirst() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои счета"));
        tap(activity, "40817 810 5 0000 0012345");
        waitFor(() -> shows(activity, "Оплата покупки, ПЯТЁРОЧКА 1234, Москва"));
        java.util.List<String> texts = visibleTexts(activity);
        // Amounts are shown with a minus sign, a space as the thousands separator, two decimals
        // and the currency sign.
        assertTrue(texts.toString(), texts.contains("-2 350.00 ₽"));
        // The purchase row must come before the salary row.
        assertTrue(texts.indexOf("Оплата покупки, ПЯТЁРОЧКА 1234, Москва")
                < texts.indexOf("Заработная плата за ноябрь 2026"));
        // The card's operations belong to the card, not to this account.
        assertTrue(!texts.contains("Оплата покупки, АПТЕКА 36,6"));

        // The products loaded again on opening (in the server's order) leave the tapped account shown.
        waitForRequests();
        RecyclerView pager = activity.findViewById(R.id.Lexus_product_details_pager);
        assertEquals("40817 810 5 0000 0012345", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertTrue(shows(shownPage(pager), "125 340"));

        // Paged on to the card: its number, balance and own operations.
        for (int i = 0; i < 3; i++) {
            // shown is taken fresh in each pass, and the lambda below captures it, so each wait
            // compares against the position before that pass's tap.
            int shown = first(pager);
            activity.findViewById(R.id.Lexus_product_details_accounts_right).performClick();
            // The wait ends only when the position has moved by exactly one. A tap that does
            // nothing never ends the wait, so the test fails at waitFor.
            waitFor(() -> first(pager) == shown + 1);
        }
        // Three passes move from the account to the card, whose page shows its own number, its
        // balance and only its own operations.
        waitFor(() -> shows(activity, "Оплата покупки, АПТЕКА 36,6"));
        assertEquals("40817 810 2 0000 0098765", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertTrue(shows(shownPage(pager), "35 210"));
        assertTrue(!shows(activity, "Оплата покупки, ПЯТЁРОЧКА 1234, Москва"));
    }

    /** Another bank's pull request, still waiting for the client, opens with the time it was registered. */
    @Test
    public void pendingPullRequestOpensWithItsTime() {
        RootActivity activity = loggedIn("kuznetsov", "Kuzn3tsov!");
        waitFor(() -> shows(activity, "Мои счета"));
        tap(activity, "40817 810 3 0000 0033333");
        waitFor(() -> shows(activity, "Перевод по СБП в Образцовый Банк"));
        tap(activity, "Перевод по СБП в Образцовый Банк");
        // Its rows, scrolled to the last: the time and the status.
        ListView rows = waitFor(() -> activity.<ListView>findViewById(R.id.document_detail_list_with_button_list));
        // Waits until the adapter has rows, because setSelection on an empty list would select -1.
        waitFor(() -> rows.getCount() > 0);
        // Selecting the last row scrolls the ListView down, so the bottom rows with the status and
        // the time get views and become visible.
        rows.setSelection(rows.getCount() - 1);
        waitFor(() -> shows(activity, "Ожидает подтверждения"));
        assertTrue(shows(activity, "Дата и время перевода"));
    }

    private static int first(RecyclerView pager) {
        // Assumes the pager uses a LinearLayoutManager; the cast throws otherwise. Returns
        // RecyclerView.NO_POSITION (-1) while nothing is laid out.
        return ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static android.view.View shownPage(RecyclerView pager) {
        // findViewByPosition returns null when that position has no laid-out view, for example -1
        // before the first layout.
        return pager.getLayoutManager().findViewByPosition(first(pager));
    }
}
