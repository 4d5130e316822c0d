/*
 * Opens the offers screen from the drawer and checks the first tab's offers, both tab titles, and
 * a loaded picture. A second test restarts the stub server with no offer groups and expects the
 * empty view. openOffers is shared by both tests and leaves all waiting to them.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bank's offers from the drawer, grouped in tabs, with their pictures. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest extends AppTestBase {

    @Test
    public void drawerShowsTheOffersOfTheFirstGroupWithTheirPictures() {
        RootActivity activity = openOffers();
        waitFor(() -> shows(activity, "Вклад «Надёжный»") && shows(activity, "12% на остаток"));
        assertTrue(shows(activity, "Вклады и счета"));
        assertTrue(shows(activity, "Карты и кредиты"));
        assertFalse(activity.findViewById(R.id.offers_fragment_empty_view).isShown());
        ImageView image = activity.findViewById(R.id.adapter_promo_image_view);
        // A null drawable keeps the wait going, while a drawable of another class would throw on
        // the cast.
        BitmapDrawable picture = waitFor(() -> (BitmapDrawable) image.getDrawable());
        assertEquals(96, picture.getBitmap().getWidth());
    }

    @Test
    public void withoutOffersTheEmptyViewShows() throws Exception {
        // restartServer edits the stub data before starting; here offerGroups becomes an empty
        // array.
        restartServer(data -> data.add("offerGroups", new JsonArray()));
        RootActivity activity = openOffers();
        waitFor(() -> activity.findViewById(R.id.offers_fragment_empty_view).isShown());
        assertTrue(shows(activity, "Нет предложений"));
    }

    private static RootActivity openOffers() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_offers, 0);
        return activity;
    }
}
