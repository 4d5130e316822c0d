package com.renteto.isimplemobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogTags;

/** J33: the bank's news from the drawer, newest first, and one item's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestBase {

    @Test
    public void drawerShowsNewsNewestFirstAndOpensAnItem() {
        RootActivity activity = openNews();
        waitFor(() -> shows(activity, "Переводы по СБП"));
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.indexOf("Новые ставки по вкладам") < texts.indexOf("Переводы по СБП"));
        assertTrue(texts.toString(), texts.containsAll(List.of("01.12.2026", "15.11.2026")));
        assertFalse(shows(activity, "Новостей нет"));

        RecyclerView list = activity.findViewById(R.id.news_list_fragment_list_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shows(activity, "Переводы по номеру телефона до 100 000 ₽ в месяц без комиссии."));
        assertTrue(shows(activity, "15.11.2026"));
    }

    @Test
    public void unreachableServerShowsAnErrorAndNoEmptyList() {
        RootActivity activity = loggedIn();
        server.stop();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_news, 0);
        DialogFragment error = waitFor(() ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogTags.ERROR));
        assertTrue(shows(waitFor(error::getDialog), "Не удалось получить данные."));
        assertFalse(shows(activity, "Новостей нет"));
    }

    private RootActivity openNews() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_news, 0);
        return activity;
    }
}
