/*
 * Opens an account's requisites from its details and sends them by e-mail. The download menu item
 * first asks for the storage permission; here it is refused. The send sheet is prefilled with the
 * client's address, refuses a malformed one with a field error, and on success shows a toast and
 * closes. Throughout, the toast is the only sign that a send went out.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import android.app.Dialog;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import com.renteto.ibank.lexus.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An account's requisites from its details, sent by e-mail through the bank's server. */
@RunWith(RobolectricTestRunner.class)
public class RequisitesTest extends AppTestBase {

    @Test
    public void requisitesAreShownAndSentToTheTypedAddress() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Мои счета"));
        tap(activity, "40817 810 5 0000 0012345");
        View button = waitFor(() -> activity.findViewById(R.id.Lexus_product_details_req_button));
        button.performClick();
        // The requisites screen has loaded once its values and the holder's full name show.
        waitFor(() -> shows(activity, "30101810945250000999"));
        assertTrue(shows(activity, "Иванов Пётр Сергеевич"));
        assertTrue(shows(activity, "044525999"));

        // "Скачать" asks for the storage permission first; refused, nothing is saved (no toast below).
        shadowOf(activity).clickMenuItem(R.id.action_download);
        ShadowActivity.PermissionsRequest asked = waitFor(() -> shadowOf(activity).getLastRequestedPermission());
        // The download asks for exactly one permission, storage writing; the denial is then passed
        // to the activity's callback.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked.requestedPermissions));
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});

        activity.findViewById(R.id.Lexus_requisites_btn_send).performClick();
        // The latest dialog is the send sheet, and its address field starts with the e-mail from
        // the client's profile.
        Dialog sheet = waitFor(ShadowDialog::getLatestDialog);
        EditText email = sheet.findViewById(R.id.fragment_Lexus_requisites_send_email_view);
        assertEquals("p.ivanov@example.ru", email.getText().toString());

        // A mistyped address is refused before anything is sent.
        email.setText("petr.example.ru");
        sheet.findViewById(R.id.fragment_Lexus_requisites_send_send_view).performClick();
        TextInputLayout layout = sheet.findViewById(R.id.fragment_Lexus_requisites_send_email_layout_view);
        assertEquals("Неверный адрес электронной почты", String.valueOf(layout.getError()));
        assertNull(ShadowToast.getTextOfLatestToast());

        email.setText("petr@example.ru");
        sheet.findViewById(R.id.fragment_Lexus_requisites_send_send_view).performClick();
        // A valid address leads to the "sent" toast, and the sheet has closed by the time it
        // appears.
        waitFor(() -> "Реквизиты отправлены".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!sheet.isShowing());
    }
}
