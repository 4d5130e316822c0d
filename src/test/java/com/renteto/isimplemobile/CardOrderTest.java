/*
 * Orders a card. The main screen's order row leads to the list of offers, and the second offer
 * opens its request form. An empty submit is refused with a toast. The filled form, with the terms
 * box ticked, then goes on to a code dialog and to a dialog saying the request was accepted.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormInputControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Order a card from the main screen's "order card" row: card offers, the request's form, the request confirmed by an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CardOrderTest extends AppTestBase {

    @Test
    public void aCardIsOrderedWithItsSecretWordAndName() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Заказать карту"));
        tap(activity, "Заказать карту");
        waitFor(() -> shows(activity, "Мир Премиальная"));
        ListView offers = activity.findViewById(R.id.card_offer_order_fragment_list);
        // Item 1 is the second offer. The assertion after it expects that offer's name on the
        // form.
        shadowOf(offers).performItemClick(1);
        waitFor(() -> shows(activity, "Кодовое слово"));
        assertTrue(shows(activity, "Мир Премиальная"));

        tap(activity, "Заказать");
        // The toast is read right after the tap with no wait, so the refusal is expected to happen
        // synchronously on the tap.
        assertEquals("Проверьте правильность заполнения полей", ShadowToast.getTextOfLatestToast());
        ((FormInputControl) activity.findViewById(R.id.card_offer_order_fragment_secret_word_view)).setValue("Берёза");
        ((FormInputControl) activity.findViewById(R.id.card_offer_order_fragment_card_sign_view)).setValue("PETR IVANOV");
        tap(activity, "С условиями выпуска и обслуживания карты согласен");
        tap(activity, "Заказать");
        CardBlockTest.enter(dialogSaying("Код подтверждения отправлен"), "123456");
        // The returned dialog is not used. The call itself is the final check that the acceptance
        // message, with its request number, appears.
        dialogSaying("Заявка №5005 на выпуск карты «Мир Премиальная» принята");
    }
}
