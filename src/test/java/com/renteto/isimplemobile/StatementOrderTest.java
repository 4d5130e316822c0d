package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.RussianDateFormatter;

/** An official statement ordered from the requests screen, confirmed by the SMS code, listed among the requests. */
@RunWith(RobolectricTestRunner.class)
public class StatementOrderTest extends AppTestBase {

    @Test
    public void statementOrderConfirmedByTheCodeIsListedAmongTheRequests() {
        RootActivity activity = statementScreen();
        tap(activity, "Заказать выписку");

        // The code is sent; a wrong one costs an attempt, the right one confirms the order.
        waitFor(() -> codeDialogShows("Код подтверждения отправлен на номер +7 (916) ***-**-67\nОсталось попыток: 3"));
        SbpTransferByPhoneTest.enterCode("000000");
        waitFor(() -> codeDialogShows("Неверный код подтверждения. Осталось попыток: 2"));
        SbpTransferByPhoneTest.enterCode("123456");
        waitFor(() -> "Заявка на выписку отправлена в банк".equals(ShadowToast.getTextOfLatestToast()));

        // Back on the requests screen the order is the newest request, sent to the bank, for the last month.
        RecyclerView requests = waitFor(() -> activity.findViewById(R.id.fragment_requests_history_view));
        waitFor(() -> shows(activity, "Заказ выписки"));
        int row = visibleTexts(activity).indexOf("Заказ выписки");
        assertEquals("Send", visibleTexts(activity).get(row + 1));
        requests.findViewHolderForAdapterPosition(1).itemView.performClick();
        DateTimeFormatter ru = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        waitFor(() -> shows(activity, "Выписка по счёту 40817810500000012345 за период с "
                + LocalDate.now().minusMonths(1).format(ru) + " по " + LocalDate.now().format(ru)));
    }

    /** A period ending after today is refused by the bank, and no code is asked for. */
    @Test
    public void periodEndingAfterTodayIsRefused() {
        RootActivity activity = statementScreen();
        Object shown = ShadowDialog.getLatestDialog();
        tap(activity, new RussianDateFormatter().formatDate(new Date()));
        DatePickerDialog picker = waitFor(() ->
                ShadowDialog.getLatestDialog() != shown ? (DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(activity, new RussianDateFormatter().formatDate(Date.from(tomorrow.atStartOfDay(ZoneId.systemDefault()).toInstant()))));
        tap(activity, "Заказать выписку");
        waitFor(() -> dialogTexts() != null && String.join("\n", dialogTexts()).contains("Конец периода не может быть позже сегодняшнего дня"));
        assertFalse(codeDialogShows(""));
    }

    /** The statement screen, opened from the requests screen, with the client's account and e-mail loaded. */
    private static RootActivity statementScreen() {
        RootActivity activity = loggedIn();
        activity.findViewById(R.id.menu_item_requests).performClick();
        waitFor(() -> SbpTransferByPhoneTest.shown(activity, R.id.fragment_requests_statement_view)).performClick();
        waitFor(() -> shows(activity, "Текущий счёт 40817 810 5 0000 0012345")
                && shows(activity, "Выписка будет отправлена на p.ivanov@example.ru"));
        return activity;
    }

    private static boolean codeDialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_confirmation_edit_view) != null) {
                return shows(dialog, text);
            }
        }
        return false;
    }
}
