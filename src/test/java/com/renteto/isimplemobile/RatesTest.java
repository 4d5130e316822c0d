/*
 * Checks the rates screen reached from the drawer. It lists the bank's buy and sell rate for each
 * currency, with the dollar and the euro first, followed by the Central Bank's rates for the
 * current day. With the server stopped, the same drawer item shows an error dialog instead.
 * openRates logs in and triggers the drawer item, and the tests read the result from the visible
 * texts.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogTags;

/** The bank's buy and sell rates and the Central Bank's rates of the day, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class RatesTest extends AppTestBase {

    @Test
    public void drawerShowsBankRatesDollarFirstAndTheCentralBankFeed() {
        RootActivity activity = openRates();
        // The Central Bank block's heading carries the device's current date in dd.MM.yyyy form,
        // so the expected text is built the same way.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        waitFor(() -> shows(activity, "Курсы ЦБ РФ на " + today) && shows(activity, "Доллар США"));
        List<String> texts = visibleTexts(activity);
        // Bank rates: one row a currency, buy then sell, the dollar and the euro ahead of the others.
        int usd = texts.indexOf("Доллар США");
        // Each bank row reads name, buy, sell in that order. If the name is missing, indexOf gives
        // -1 and subList throws.
        assertTrue(texts.toString(), texts.subList(usd, usd + 3).equals(List.of("Доллар США", "78.40", "81.90")));
        assertTrue(texts.toString(), usd < texts.indexOf("Евро") && texts.indexOf("Евро") < texts.indexOf("Китайский юань"));
        // The Central Bank's feed: code, name with the nominal when above one, rate.
        int kzt = texts.indexOf("KZT");
        // A nominal above one is written before the currency name: here 100 units, quoted at
        // 15.73.
        assertTrue(texts.toString(), texts.subList(kzt, kzt + 3).equals(List.of("KZT", "100 Казахстанских тенге", "15.73")));
        assertTrue(texts.toString(), texts.containsAll(List.of("USD", "80.12")));
    }

    @Test
    public void unreachableServerShowsAnError() {
        RootActivity activity = loggedIn();
        server.stop();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_rates, 0);
        DialogFragment error = waitFor(() ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogTags.ERROR));
        // Only part of the message is matched, so the check covers the "server unreachable" text.
        assertTrue(shows(waitFor(error::getDialog), "доступен"));
    }

    private RootActivity openRates() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_rates, 0);
        return activity;
    }
}
