/*
 * Checks the news screen opened from the drawer against the stub BankServer. It covers the list's
 * order and dates, an item's details and the ACTION_VIEW intent of its link, an error dialog when
 * the server is stopped, and the empty view when the server's data has no news. For the empty case
 * the test writes a changed copy of the server's data file to a temporary file, restarts the
 * server on it and points the app at the new port.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renteto.stub.bankserver.BankServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogTags;

/** The bank's news from the drawer, newest first, and one item's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestBase {

    @Test
    public void drawerShowsNewsNewestFirstAndOpensAnItem() {
        RootActivity activity = openNews();
        waitFor(() -> shows(activity, "Переводы по СБП"));
        List<String> texts = visibleTexts(activity);
        // Positions in the visible texts give the order on screen, so this proves which title sits
        // above the other.
        assertTrue(texts.toString(), texts.indexOf("Новые ставки по вкладам") < texts.indexOf("Переводы по СБП"));
        assertTrue(texts.toString(), texts.containsAll(List.of("01.12.2026", "15.11.2026")));
        assertFalse(shows(activity, "Новостей нет"));

        RecyclerView list = activity.findViewById(R.id.news_list_fragment_list_view);
        // Clicks the view of the item at adapter position 0, the first in the list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shows(activity, "С 1 декабря ставка по вкладу «Надёжный» — 16% годовых."));
        assertTrue(shows(activity, "01.12.2026"));
        activity.findViewById(R.id.news_detail_link).performClick();
        // Under Robolectric the intent is only recorded, not acted on, and it is read back here.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://testbank.example.ru/news/n1", link.getData().toString());
    }

    @Test
    public void unreachableServerShowsAnErrorAndNoEmptyList() {
        RootActivity activity = loggedIn();
        // Stopping the server before news is requested makes the load fail.
        server.stop();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_news, 0);
        DialogFragment error = waitFor(() ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogTags.ERROR));
        // getDialog can be null until the fragment has built its dialog, hence the wait on it.
        assertTrue(shows(waitFor(error::getDialog), "Не удалось получить данные."));
        // A failed load must not be shown as an empty list.
        assertFalse(shows(activity, "Новостей нет"));
    }

    @Test
    public void noNewsShowsTheEmptyView() throws Exception {
        // The path is resolved against the working directory, so the test must run from the
        // project root.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/bank-server/data.json"))).getAsJsonObject();
        data.add("news", new JsonArray());
        Path file = Files.createTempFile("bank-data", ".json");
        Files.writeString(file, data.toString());
        server.stop();
        // The temporary file is deleted straight after start, so the server must have read it by
        // then; finally clears the property and the file even if start fails.
        System.setProperty("bank.data", file.toString());
        try {
            // Port 0 asks for any free port, and server.port() reports the one chosen.
            server = BankServer.start(0);
        } finally {
            System.clearProperty("bank.data");
            Files.delete(file);
        }
        // The app still holds the old server's address, so it is pointed at the new port before
        // logging in.
        app.saveLogin("http://127.0.0.1:" + server.port() + "/");
        RootActivity activity = openNews();
        waitFor(() -> shows(activity, "Новостей нет"));
    }

    private RootActivity openNews() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_news, 0);
        return activity;
    }
}
