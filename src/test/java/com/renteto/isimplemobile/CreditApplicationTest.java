/*
 * Applies for a credit from the main screen's credit offers. The test checks the order of the
 * offers, opens the details of the new-car offer, sends the application and reads the success
 * dialog. It then sends again and expects the bank's refusal. dialog finds a DialogFragment by its
 * tag and waits until its dialog exists.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogTags;

/** Apply for a credit from the credit offers that the main screen's "open credit" row lists. */
@RunWith(RobolectricTestRunner.class)
public class CreditApplicationTest extends AppTestBase {

    @Test
    public void applyingForACreditTypeSendsOneApplication() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Оформить кредит"));
        tap(activity, "Оформить кредит");
        waitFor(() -> shows(activity, "Автокредит на автомобиль с пробегом"));
        List<String> offers = visibleTexts(activity);
        // The new-car offer must come before the used-car offer among the visible texts.
        assertTrue(offers.indexOf("Автокредит на новый автомобиль") < offers.indexOf("Автокредит на автомобиль с пробегом"));

        tap(activity, "Подробнее");
        // The used-car text must also be gone, which proves the offers list has been replaced by
        // the details.
        waitFor(() -> shows(activity, "Ставка от 9,9%, срок до 7 лет") && !shows(activity, "Автокредит на автомобиль с пробегом"));
        tap(activity, "Оформить");
        waitFor(() -> shows(activity, "Отправить заявку"));
        tap(activity, "Отправить заявку");
        assertTrue(shows(dialog(activity, DialogTags.MESSAGE),
                "Заявка №7001 на кредит «Автокредит на новый автомобиль» отправлена"));

        // A second application for the same credit is refused by the bank.
        dialog(activity, DialogTags.MESSAGE).dismiss();
        tap(activity, "Отправить заявку");
        assertTrue(shows(dialog(activity, DialogTags.ERROR),
                "Заявка на кредит «Автокредит на новый автомобиль» уже подана"));
    }

    static android.app.Dialog dialog(RootActivity activity, String tag) {
        // findFragmentByTag gives null until the fragment is added, and getDialog gives null until
        // the dialog is created, so each is awaited in turn.
        DialogFragment fragment = waitFor(() -> (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag));
        return waitFor(fragment::getDialog);
    }
}
