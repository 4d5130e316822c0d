package com.renteto.isimplemobile;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J10: an official statement ordered from a product's details; a period ending after today is refused. */
@RunWith(RobolectricTestRunner.class)
public class StatementOrderTest extends AppTestBase {

    @Test
    public void statementIsOrderedForTheChosenAccount() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои счета"));
        tap(activity, "40817 810 5 0000 0012345");
        View button = waitFor(() -> activity.findViewById(R.id.Lexus_product_details_btn_statement));
        button.performClick();
        waitFor(() -> shows(activity, "Заказать выписку") && shows(activity, "Текущий счёт 40817 810 5 0000 0012345"));
        tap(activity, "Заказать выписку");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Заявка на выписку принята, номер "));
    }
}
