/*
 * Reissues a card from its details screen. The reopen menu item opens a form, and an empty confirm
 * is refused with a toast. With the secret word filled in, the request is confirmed by a code
 * through CardBlockTest's dialog helpers.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormInputControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A card reissued from its details with a reason and a secret word, confirmed by an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CardReissueTest extends AppTestBase {

    @Test
    public void reissueNeedsTheSecretWordAndIsConfirmedByCode() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Карты"));
        tap(activity, "40817 810 2 0000 0098765");
        waitFor(() -> shows(activity, "Основная"));

        shadowOf(activity).clickMenuItem(R.id.reopen);
        // The field is fetched once and used again after the refused confirm, so the form is
        // expected to stay on screen through the refusal.
        FormInputControl secretWord = waitFor(() -> activity.findViewById(R.id.card_reopen_secret_word));
        // Waiting for the expiry row makes sure the form's data has loaded before confirm is
        // pressed.
        waitFor(() -> shows(activity, "Окончание срока действия"));

        activity.findViewById(R.id.card_offer_open_confirm).performClick();
        assertEquals("Проверьте правильность заполнения полей", ShadowToast.getTextOfLatestToast());

        secretWord.setValue("Барсик");
        activity.findViewById(R.id.card_offer_open_confirm).performClick();
        // dialogWith is null until the code dialog shows, so the dialog is awaited before enter
        // types the code.
        CardBlockTest.enter(waitFor(() -> CardBlockTest.dialogWith("Код подтверждения отправлен")), "123456");
        waitFor(() -> CardBlockTest.dialogWith("Заявка на перевыпуск карты отправлена"));
    }
}
