/*
 * Robolectric scenarios for the form that moves money between the client's own accounts, driven
 * through its views as a user would. Each test logs in through the base class and reaches the
 * form, either by copying a past transfer from the history or by opening it directly. It closes
 * the tip dialog that every form load shows, then picks accounts, types amounts, ticks the
 * agreement and confirms by code. The static helpers at the end find the real Spinner, EditText or
 * CheckBox inside the app's compound controls by id, so the tests never depend on how those
 * controls are laid out.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.LastDocument;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FragmentNavigator;
import unnamed.SelfTransferFragment;

/**
 * A transfer between the client's own accounts, with conversion where the currencies differ.
 * It is reached from the operations history: a past transfer opens read-only and is copied.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfTransferTest extends AppTestBase {

    @Test
    public void transferFromHistoryRepeatedIntoDollars() throws Exception {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_history, 0);
        ListView history = waitFor(() -> activity.<ListView>findViewById(R.id.fragment_last_documents_list));
        // Picks the first history row whose document type marks an own-account transfer. The
        // lambda returns null while no such row is loaded yet, so the wait goes on until the list
        // has one.
        int position = waitFor(() -> {
            for (int i = 0; i < history.getCount(); i++) {
                if ("doc_pay_selffree".equals(((LastDocument) history.getItemAtPosition(i)).getDocType())) {
                    return i;
                }
            }
            return null;
        });
        history.performItemClick(null, position, 0);
        // The earlier transfer, read-only, copied into a new one.
        waitFor(() -> formShown(activity) && shows(activity, "3000.0"));
        closeTip();
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        // The Next button being shown is what tells the editable copy apart from the read-only
        // form it came from.
        waitFor(() -> formShown(activity) && activity.findViewById(R.id.self_transfer_fragment_next_view).isShown());
        closeTip();
        // To the dollar account: the amount is fixed in dollars, rubles follow at the bank's rate.
        spinner(activity.findViewById(R.id.self_transfer_fragment_to_view)).setSelection(1);
        // The rate line shows that the dollar pair's rate has loaded. The rate is the input for
        // the amount check below.
        waitFor(() -> shows(activity, "Курс: 81.9 рубль за 1.0 доллар сша"));
        // The new pair's loads done, so none of them resets the amount typed.
        waitForRequests();
        type(activity.findViewById(R.id.self_transfer_fragment_amount_view), "100");
        // The ruble side follows from the rate: 100 dollars × 81.9 = 8190.0. Waiting for that
        // exact string proves the conversion ran after the typed amount was committed.
        waitFor(() -> value(activity.findViewById(R.id.self_transfer_fragment_pay_amount_view)).equals("8190.0"));
        // The agreement box is ticked before Next in every scenario here.
        agree(activity);
        activity.findViewById(R.id.self_transfer_fragment_next_view).performClick();
        waitFor(() -> activity.findViewById(R.id.self_transfer_execute).isShown());
        activity.findViewById(R.id.self_transfer_execute).performClick();
        Dialog code = codeDialog();
        ((EditText) code.findViewById(R.id.dialog_confirmation_edit_view)).setText("123456");
        code.findViewById(R.id.process_payment_confirmation_confirm).performClick();
        // Confirmed, the new transfer's form closes; the history's one stays under it.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelfTransferFragment && !f.isDetached()).count() == 1);

        // Back on the main screen, pulled to load the products again.
        while (activity.getSupportFragmentManager().popBackStackImmediate()) {
            // Idling the main looper after each pop lets that fragment transaction finish before
            // the next pop.
            shadowOf(Looper.getMainLooper()).idle();
        }
        SwipeRefreshLayout list = waitFor(() -> activity.<SwipeRefreshLayout>findViewById(R.id.products_list_swipe));
        // A programmatic setRefreshing(true) does not notify the listener. The private listener is
        // therefore read by reflection and called directly, which runs the same reload a pull
        // would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
        waitFor(() -> shows(activity, "39 810") && shows(activity, "1 620"));
    }

    @Test
    public void wrongCodeAndShortBalanceMoveNothing() {
        RootActivity activity = transferForm();
        // The same account on both sides is refused before anything is sent.
        type(activity.findViewById(R.id.self_transfer_fragment_pay_amount_view), "5000");
        agree(activity);
        activity.findViewById(R.id.self_transfer_fragment_next_view).performClick();
        assertEquals("Счета списания и зачисления должны различаться", ShadowToast.getTextOfLatestToast());

        // To the savings account: a wrong code costs an attempt and is asked again.
        spinner(activity.findViewById(R.id.self_transfer_fragment_to_view)).setSelection(2);
        activity.findViewById(R.id.self_transfer_fragment_next_view).performClick();
        waitFor(() -> activity.findViewById(R.id.self_transfer_execute).isShown());
        activity.findViewById(R.id.self_transfer_execute).performClick();
        Dialog code = codeDialog();
        ((EditText) code.findViewById(R.id.dialog_confirmation_edit_view)).setText("000000");
        code.findViewById(R.id.process_payment_confirmation_confirm).performClick();
        waitFor(() -> dialogTexts() != null && shows(ShadowDialog.getLatestDialog(), "Неверный код подтверждения. Осталось попыток: 2"));
        // The repeated code dialog is cancelled, which leaves the transfer unsent.
        ShadowDialog.getLatestDialog().findViewById(R.id.process_payment_confirmation_cancel).performClick();

        // More than the account holds: the server's error is shown and the form stays.
        activity.findViewById(R.id.self_transfer_fragment_previous_view).performClick();
        type(activity.findViewById(R.id.self_transfer_fragment_pay_amount_view), "200000");
        activity.findViewById(R.id.self_transfer_fragment_next_view).performClick();
        waitFor(() -> activity.findViewById(R.id.self_transfer_execute).isShown());
        activity.findViewById(R.id.self_transfer_execute).performClick();
        waitFor(() -> dialogTexts() != null && shows(ShadowDialog.getLatestDialog(), "Недостаточно средств на счёте списания"));
        // After the server refuses, the form container is still visible, so nothing was moved and
        // the user can correct the amount.
        assertTrue(activity.findViewById(R.id.self_transfer_main_container).isShown());
    }

    /** The logged-in app with the transfer form open, its tip read and closed. */
    private static RootActivity transferForm() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои счета"));
        // The form is opened directly through the navigator instead of a menu, after the accounts
        // text shows that the main screen has loaded.
        FragmentNavigator.open(activity.getProfileRepository().createStringFragment(null), "");
        waitFor(() -> formShown(activity));
        closeTip();
        return activity;
    }

    private static boolean formShown(RootActivity activity) {
        // Checks only the container's own visibility, not its parents'. It is false while the
        // container is absent or is INVISIBLE or GONE.
        View form = activity.findViewById(R.id.self_transfer_main_container);
        return form != null && form.getVisibility() == View.VISIBLE;
    }

    /** The server's useful tip, shown as the form loads, read and closed. */
    private static void closeTip() {
        // Waits until the newest dialog is the tip, recognised by a fragment of its text. It then
        // presses android.R.id.button1, the positive button of an AlertDialog.
        Dialog tip = waitFor(() -> dialogTexts() != null && shows(ShadowDialog.getLatestDialog(), "без комиссии")
                ? ShadowDialog.getLatestDialog() : null);
        tip.findViewById(android.R.id.button1).performClick();
    }

    private static Dialog codeDialog() {
        // The code dialog is recognised by the sent-code text, so it returns only once the
        // server's confirmation request has been answered.
        return waitFor(() -> dialogTexts() != null && shows(ShadowDialog.getLatestDialog(), "Код подтверждения отправлен")
                ? ShadowDialog.getLatestDialog() : null);
    }

    private static void agree(RootActivity activity) {
        ((CheckBox) activity.findViewById(R.id.self_transfer_fragment_agree_view)
                .findViewById(R.id.process_payment_caption_view)).setChecked(true);
    }

    static Spinner spinner(View view) {
        // Depth-first search: the view itself wins if it is a Spinner; otherwise each child
        // subtree is searched in order and the first hit is returned. The result is null when the
        // tree holds no Spinner.
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Spinner found = spinner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a form field and finishes the input with the keyboard's Done key. */
    static void type(View control, String text) {
        EditText field = control.findViewById(R.id.process_payment_value_view);
        field.setText(text);
        // The Done action goes through the field's editor-action listener. The app commits the
        // value there, and that commit is what starts dependent updates such as the converted
        // amount.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static String value(View control) {
        // Reads the same nested field that type writes to, as a string such as "8190.0".
        return ((EditText) control.findViewById(R.id.process_payment_value_view)).getText().toString();
    }
}
