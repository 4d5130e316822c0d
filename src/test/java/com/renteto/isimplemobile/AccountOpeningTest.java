/*
 * Drives account opening through the screens against the server started by AppTestBase. The first
 * test logs in, opens the offer list and an offer's terms, and submits first without and then with
 * consent to the rules. It then checks the toast, the confirmation dialog and that the new account
 * is among the products. The second test calls the request directly with consent false, so only
 * the server can refuse it.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.DialogTags;
import unnamed.ServerException;

/** Open an account from the offers that the main screen's "open account" row lists. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningTest extends AppTestBase {

    @Test
    public void anAccountOpensFromItsOfferOnceTheRulesAreAgreed() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Открыть счёт"));
        tap(activity, "Открыть счёт");
        waitFor(() -> shows(activity, "Проценты на ежедневный остаток"));
        tap(activity, "Подробнее");
        waitFor(() -> shows(activity, "Ставка: 12.0%"));
        assertTrue(shows(activity, "на 365 дней"));
        // The same label appears on the offer's card and then on the form's button, and tap takes
        // the first shown match each time.
        tap(activity, "Открыть счёт");
        String rules = "С условиями открытия и обслуживания счёта согласен";
        waitFor(() -> shows(activity, rules));

        // Submitting before consent is given must be stopped on the device with a toast.
        tap(activity, "Открыть счёт");
        assertEquals("Проверьте правильность заполнения полей", ShadowToast.getTextOfLatestToast());
        tap(activity, rules);
        tap(activity, "Открыть счёт");
        assertTrue(shows(CreditApplicationTest.dialog(activity, DialogTags.MESSAGE), "Счёт «Накопительный счёт» открыт, заявка №7001"));
        boolean opened = false;
        // Looks for the new account by its number among the products the request object returns.
        for (ContentItem item : app.createRequest().getProducts2().getAll()) {
            opened |= item instanceof Account && "40817810000000007001".equals(item.getNumber());
        }
        assertTrue(opened);
    }

    @Test
    public void theBankRefusesAnAccountWithoutConsentToItsRules() {
        loggedIn();
        try {
            // Goes past the form's own check, so the refusal caught below has to be a
            // ServerException from the server; fail is reached only if nothing is thrown.
            app.createRequest().requestOpenAccount("602", false);
            fail();
        } catch (ServerException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Необходимо согласие с условиями открытия счёта"));
        }
    }
}
