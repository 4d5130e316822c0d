/*
 * Renames a card from its details screen through the edit and done menu items. An empty name
 * brings up the error dialog; a real name replaces the shown one and closes the edit field. A
 * second login, which loads the products again, must still show the new name.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogTags;

/** A card renamed from its details; the bank keeps the name, an empty one it refuses. */
@RunWith(RobolectricTestRunner.class)
public class RenameProductTest extends AppTestBase {

    @Test
    public void newNameShowsAndStaysAfterAReload() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Карты"));
        tap(activity, "40817 810 2 0000 0098765");
        // The card's current name appears before editing starts.
        waitFor(() -> shows(activity, "Основная"));

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        EditText name = waitFor(() -> activity.findViewById(R.id.product_edit_product_name));
        name.setText("");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        DialogFragment error = waitFor(() ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogTags.ERROR));
        assertTrue(shows(waitFor(error::getDialog), "Название не может быть пустым"));
        // The error is dismissed before the retry, so the next save starts with no error dialog on
        // screen.
        error.dismiss();

        name.setText("Карта для покупок");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // The edit field disappearing shows that edit mode has closed after the save.
        waitFor(() -> shows(activity, "Карта для покупок") && activity.findViewById(R.id.product_edit_product_name) == null);

        // A fresh login loads the products again, so the name shown afterwards is the one the
        // server kept.
        RootActivity again = loggedIn();
        waitFor(() -> shows(again, "Карты"));
        tap(again, "40817 810 2 0000 0098765");
        waitFor(() -> shows(again, "Карта для покупок"));
    }
}
