/*
 * Fills the early-repayment form on the requests screen with the day fixed through a system
 * property. The partial case goes through a refused empty form, a refused sum that is not a
 * multiple of the step, and a wrong password; the full case goes straight through. Each sent
 * request must then head the requests list. openForm sets the day and reaches the form,
 * chooseSource picks the first source, confirm goes through the password step, and newestRequest
 * reopens the list and collects the texts of its first request row. clearToday removes the
 * property after every test so it does not carry into later tests.
 */
package com.renteto.isimplemobile;

import static com.renteto.isimplemobile.CardBlockTest.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormInputControl;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Early repayment of a credit, in part and in full, on its schedule's date, confirmed with the password. */
@RunWith(RobolectricTestRunner.class)
public class CreditEarlyRepaymentTest extends AppTestBase {

    @After
    public void clearToday() {
        System.clearProperty("bank.today");
    }

    /** The requests screen from the drawer, once the main screen has loaded the work calendar, and its early-repayment form. */
    private static RootActivity openForm() {
        // Set before logging in, so the fixed day is in place for everything the login and the
        // form load.
        System.setProperty("bank.today", "2026-12-14");
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои кредиты"));
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_requests, 0);
        View button = waitFor(() -> activity.findViewById(R.id.fragment_requests_early_repayment));
        button.performClick();
        // The contract number and the schedule's date must both show before the form is used,
        // proving its data has arrived.
        waitFor(() -> shows(activity, "№ АК-10/0154") && shows(activity, "15.12.2026"));
        return activity;
    }

    private static void chooseSource(RootActivity activity, String source) {
        // The value view inside the source field is the part that opens the list of sources.
        activity.findViewById(R.id.early_repayment_source_view).findViewById(R.id.process_payment_value_view).performClick();
        Dialog sources = waitFor(() -> dialogWith(source));
        ((AlertDialog) sources).getListView().performItemClick(null, 0, 0);
    }

    /** Confirms the request shown with the password (a wrong one first, if asked), then closes the thanks. */
    private static void confirm(RootActivity activity, boolean wrongFirst) {
        tap(activity, "Подтвердить");
        // The password field can exist before it is shown, so it is awaited until it is visible on
        // screen.
        FormInputControl password = waitFor(() -> {
            FormInputControl p = activity.findViewById(R.id.early_repayment_password_view);
            return p.isShown() ? p : null;
        });
        if (wrongFirst) {
            password.setValue("wrong");
            tap(activity, "Подтвердить");
            // One wrong password leaves two attempts. That dialog is dismissed before the right
            // password is typed.
            waitFor(() -> dialogWith("Неверный пароль. Осталось попыток: 2")).dismiss();
        }
        password.setValue("Qwerty123!");
        tap(activity, "Подтвердить");
        click(waitFor(() -> dialogWith("Заявка отправлена")).getWindow().getDecorView(), "Закрыть");
    }

    /** The requests screen opened again from the drawer, with the new request first (after its date's header). */
    private static List<String> newestRequest(RootActivity activity) {
        // The form's partial-repayment text must be gone, so the form has closed before the
        // requests screen is reopened.
        waitFor(() -> !shows(activity, "Частичное"));
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_requests, 0);
        RecyclerView requests = waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.fragment_requests_history_view);
            // The list counts as ready only when row 1 has a view holder, since that lookup gives
            // null before the row is laid out.
            return list != null && list.findViewHolderForAdapterPosition(1) != null ? list : null;
        });
        List<String> texts = new ArrayList<>();
        collectTexts(requests.findViewHolderForAdapterPosition(1).itemView, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Collects only non-empty TextViews, depth-first in child order, so the result is the
        // row's texts in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void partialRepaymentIsConfirmedWithThePasswordAndListed() {
        RootActivity activity = openForm();
        // The nearest date of the schedule that a work day precedes, its payment, the bank's bounds.
        assertTrue(shows(activity, "33 290.92 ₽"));
        assertTrue(shows(activity, "Сумма от 10000, кратная 1000"));
        assertTrue(shows(activity, "125 340.50 ₽"));
        // Nothing typed yet: the form asks for its data instead of sending a request.
        tap(activity, "Продолжить");
        waitFor(() -> dialogWith("Введите корректные данные")).dismiss();
        FormInputControl sum = activity.findViewById(R.id.early_repayment_sum_view);
        sum.setValue("50500");
        // A typed sum of 50 500 plus the date's payment of 33 290.92 gives the 83 790.92 shown.
        waitFor(() -> shows(activity, "83 790.92 ₽"));
        chooseSource(activity, "Собственные средства");
        // The bank takes only multiples of its step.
        tap(activity, "Продолжить");
        // 50 500 is not a multiple of 1 000, so the sum is refused. 50 000 passes and shows 83
        // 290.92.
        waitFor(() -> dialogWith("Сумма частичного погашения — от 10000 ₽, кратная 1000 ₽")).dismiss();
        sum.setValue("50000");
        waitFor(() -> shows(activity, "83 290.92 ₽"));
        tap(activity, "Продолжить");
        waitFor(() -> shows(activity, "Подтвердить"));
        confirm(activity, true);
        // The new row's texts must be exactly the request's type followed by its status.
        assertEquals(List.of("Заявление на досрочное погашение", "Send"), newestRequest(activity));
    }

    @Test
    public void fullRepaymentIsTheDatesPaymentAndTheRestLeft() {
        RootActivity activity = openForm();
        tap(activity, "Полное");
        // The payment due on 15.12.2026 and the rest of the debt left after it.
        waitFor(() -> shows(activity, "818479.67"));
        chooseSource(activity, "Собственные средства");
        tap(activity, "Продолжить");
        waitFor(() -> shows(activity, "Подтвердить"));
        confirm(activity, false);
        assertEquals(List.of("Заявление на досрочное погашение", "Send"), newestRequest(activity));
    }
}
