/*
 * Runs one scenario through the UI under Robolectric. It opens the history from the drawer and
 * cancels the first document from its details. The cancel is confirmed with the password, after
 * one wrong try. The test then checks the cancel request listed on the requests screen, the PDF
 * that request produces, and the cancelled request's new status in the history. Each step waits
 * for what the step before it puts on screen, so the order of the taps must stay as written.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.LastDocument;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cancel a submitted early-repayment request with the password; the cancel request's details and PDF. */
@RunWith(RobolectricTestRunner.class)
public class CancelRequestTest extends AppTestBase {

    @Test
    public void requestIsCancelledWithThePasswordAndItsCancelPrinted() throws Exception {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_history, 0);
        waitFor(() -> shows(activity, "Заявление на досрочное погашение"));
        ListView history = activity.findViewById(R.id.fragment_last_documents_list);
        // Row 0 is taken to be the early-repayment request awaited just above. performItemClick
        // with a null view still goes to the list's item listener.
        history.performItemClick(null, 0, 0);
        waitFor(() -> shows(activity, "Отменить заявку"));
        activity.findViewById(R.id.document_detail_list_with_button_button).performClick();

        // The cancel request goes out at once and asks for the password; a wrong one is refused.
        waitFor(() -> shows(activity, "Подтвердить отмену"));
        FormInputControl password = activity.findViewById(R.id.request_cancel_passwd);
        password.setValue("wrong");
        activity.findViewById(R.id.request_cancel_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // One wrong password leaves two attempts. The assertion's message is the toast itself, so
        // a different count shows up in the failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("Осталось попыток: 2"));
        password.setValue("Qwerty123!");
        activity.findViewById(R.id.request_cancel_button).performClick();
        waitFor(() -> "Заявка отправлена".equals(ShadowToast.getTextOfLatestToast()));

        // Back on the requests screen the confirmed cancel request is listed; it opens with the cancelled request.
        RecyclerView requests = waitFor(() -> activity.findViewById(R.id.fragment_requests_history_view));
        waitFor(() -> shows(activity, "Заявление на отмену: Заявление на досрочное погашение"));
        // Position 1 holds the cancel request here. findViewHolderForAdapterPosition returns null
        // for a row that has not been laid out, and that would end the test with a
        // NullPointerException.
        requests.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shows(activity, "200000.0"));
        assertTrue(shows(activity, "09.12.2026"));

        // The downloads directory is created before the PDF action runs, so a file written there
        // has a directory to go into.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        shadowOf(activity).clickMenuItem(R.id.action_load_pdf);
        // getNextStartedActivity gives null until some activity has been started, so waitFor keeps
        // polling until the viewer intent appears.
        Intent view = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("application/pdf", view.getType());
        // The PDF's raw bytes are read as ASCII text. Only the plain phrase naming the cancelled
        // document's id needs to be found in them.
        assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "US-ASCII")
                .contains("cancels document 5001"));

        // The history shows the early-repayment request as cancelled.
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_history, 0);
        // Waiting for exactly five rows makes sure the reopened history has loaded and is not the
        // list shown before the cancel.
        ListView list = waitFor(() -> {
            ListView l = activity.findViewById(R.id.fragment_last_documents_list);
            return l != null && l.getCount() == 5 ? l : null;
        });
        // Only the row whose id is 5001, the document the PDF names, has its status caption
        // checked.
        for (int i = 0; i < list.getCount(); i++) {
            LastDocument doc = (LastDocument) list.getItemAtPosition(i);
            if ("5001".equals(doc.getId())) {
                assertEquals("Отменён", doc.getStatusCaption());
            }
        }
    }
}
