/*
 * Blocks a card from its details screen. The block menu item opens a list of reasons, and the
 * second reason is picked. A code dialog then takes one wrong code and one right one. A fresh
 * login checks that the card has left the main screen. The static helpers dialogWith and enter are
 * shared with the other card and credit tests.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cards group on the main screen, a card's details, blocking it for a reason with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CardBlockTest extends AppTestBase {

    @Test
    public void cardIsBlockedForTheChosenReasonOnceTheCodeIsRight() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Карты"));
        tap(activity, "40817 810 2 0000 0098765");
        waitFor(() -> shows(activity, "Мир Классическая") && shows(activity, "Основная"));

        shadowOf(activity).clickMenuItem(R.id.block);
        // dialogWith returns null until the reasons dialog is showing, so waitFor keeps polling.
        // Item 1 is the second reason in the list.
        Dialog reasons = waitFor(() -> dialogWith("Кража карты"));
        ((AlertDialog) reasons).getListView().performItemClick(null, 1, 1);

        Dialog code = waitFor(() -> dialogWith("Код подтверждения отправлен на номер +7 (916) ***-**-67"));
        enter(code, "1111");
        // After the wrong code the dialog is looked up again, by its error text, and not reused
        // from before.
        code = waitFor(() -> dialogWith("Неверный код подтверждения. Осталось попыток: 2"));
        enter(code, "123456");
        Dialog done = waitFor(() -> dialogWith("Заявка на блокировку карты принята"));
        // "Готово" closes the dialog and the card's screen.
        click(done.getWindow().getDecorView(), "Готово");
        waitFor(() -> !done.isShowing() && !shows(activity, "Основная"));

        // A blocked card leaves the main screen's list (blocked products are hidden by default).
        RootActivity again = loggedIn();
        waitFor(() -> shows(again, "Мои счета"));
        assertFalse(shows(again, "40817 810 2 0000 0098765"));
        assertTrue(shows(again, "40817 810 5 0000 0012345"));
    }

    /**
     * Returns the newest dialog only while it is showing and holds the text, and null otherwise.
     * That null is what lets it serve as a waitFor condition. Only the latest dialog is checked,
     * so an older one still open underneath never matches.
     */
    static Dialog dialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog, text) ? dialog : null;
    }

    /**
     * The dialog must have the code-confirmation layout. With any other layout, findViewById gives
     * null and the cast or the click fails.
     */
    static void enter(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.dialog_confirmation_edit_view)).setText(code);
        dialog.findViewById(R.id.process_payment_confirmation_confirm).performClick();
    }
}
