/*
 * Checks the top-up screen that the main screen's pay button and a credit's pay button open. It
 * covers the commission and total shown for an amount, the operator page that the next button
 * opens, and small amounts refused both on the phone and by the server. payScreen brings each
 * main-screen test to the same starting form. find locates a view by its exact text, and click
 * taps the nearest ancestor that has a click listener.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Topping up by card on the payment operator's page, from the main screen and a credit. */
@RunWith(RobolectricTestRunner.class)
public class CardTopUpTest extends AppTestBase {

    @Test
    public void payButtonShowsTheCommissionAndOpensTheOperatorsPage() {
        RootActivity activity = payScreen();
        SelfTransferTest.type(activity.findViewById(R.id.fragment_pay_intermediate_amount_view), "1000");
        waitFor(() -> activity.findViewById(R.id.fragment_pay_intermediate_next_view).isEnabled());
        // A typed 1000 shows a commission of 30,00 and a total of 1 030,00, which is 3% for this
        // amount.
        assertTrue(shows(activity, "30,00") && shows(activity, "1 030,00"));
        activity.findViewById(R.id.fragment_pay_intermediate_next_view).performClick();
        WebView page = waitFor(() -> activity.<WebView>findViewById(R.id.fragment_webview_webview));
        // The operator page's address carries the account, the amount and the commission, each
        // written with two decimals.
        assertEquals("https://koronapay.example.ru/pay/lexus?account=40817810900000054321&amount=1000.00&commission=30.00",
                page.getUrl());
    }

    @Test
    public void tooSmallAmountsAreRefused() {
        RootActivity activity = payScreen();
        // One ruble or less is stopped on the phone.
        SelfTransferTest.type(activity.findViewById(R.id.fragment_pay_intermediate_amount_view), "1");
        // The dialog appears without any server step. It is dismissed so it does not cover the
        // form for the next amount.
        assertTrue(shows(waitFor(() -> ShadowDialog.getLatestDialog()), "Сумма должна быть больше 1 рубля"));
        ShadowDialog.getLatestDialog().dismiss();
        // So is an amount written with a decimal comma.
        SelfTransferTest.type(activity.findViewById(R.id.fragment_pay_intermediate_amount_view), "1000,50");
        waitFor(() -> dialogTexts() != null && shows(ShadowDialog.getLatestDialog(), "Сумма должна быть больше 1 рубля"));
        ShadowDialog.getLatestDialog().dismiss();
        // Below the operator's minimum the server says so.
        SelfTransferTest.type(activity.findViewById(R.id.fragment_pay_intermediate_amount_view), "50");
        waitFor(() -> dialogTexts() != null && shows(ShadowDialog.getLatestDialog(), "Сумма пополнения не меньше 100 ₽"));
        // After the server's refusal, the next button stays disabled.
        assertFalse(activity.findViewById(R.id.fragment_pay_intermediate_next_view).isEnabled());
    }

    @Test
    public void creditsPayButtonAsksForTheNextPaymentAtOnce() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "45507 810 3 0000 0004001"));
        click(find(activity.getWindow().getDecorView(), "45507 810 3 0000 0004001"));
        View pay = waitFor(() -> activity.<View>findViewById(R.id.credit_detail_pay_button));
        waitFor(pay::isShown);
        pay.performClick();
        waitFor(() -> activity.findViewById(R.id.fragment_pay_intermediate_next_view) != null
                && activity.findViewById(R.id.fragment_pay_intermediate_next_view).isEnabled());
        // The amount field is filled in with the credit's next payment. The total checks out: 33
        // 290,92 plus a commission of 499,36 makes 33 790,28.
        assertEquals("33290.92", SelfTransferTest.value(activity.findViewById(R.id.fragment_pay_intermediate_amount_view)));
        assertTrue(shows(activity, "499,36") && shows(activity, "33 790,28"));
    }

    /** The main screen's pay button, tapped once the products are shown. */
    private static RootActivity payScreen() {
        RootActivity activity = loggedIn();
        waitFor(() -> activity.<View>findViewById(R.id.products_list_option_pay_btn)).performClick();
        waitFor(() -> activity.findViewById(R.id.fragment_pay_intermediate_amount_view) != null);
        assertTrue(shows(activity, "Иванов Пётр Сергеевич"));
        return activity;
    }

    /**
     * Depth-first search from the given view for the first TextView whose whole text equals the
     * given text. Returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that holds the view. */
    static void click(View view) {
        // Climbs the parents until one has a click listener, since the matched text is often not
        // the clickable row itself. Reaching the top with no listener ends in a
        // ClassCastException, because the root's parent is not a View.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
