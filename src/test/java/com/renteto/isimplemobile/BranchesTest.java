/*
 * Drives the branch and ATM screens. They are opened from the drawer or from the ATM menu item.
 * Location permission is granted before launch or handed in through a replayed permission result,
 * and a GPS fix is placed through the location manager's shadow. Lists are checked and tapped by
 * row through the private tap, which clicks the ListView item whose row shows a text. The map is
 * checked through a StandInMapRenderer found in a view tag: the titles of its visible markers show
 * what is drawn, and a marker with a null title is taken to be a cluster.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.StandInMapRenderer;
import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Branches and ATMs from the drawer: the lists, a branch's card, the map with its markers and clusters. */
@RunWith(RobolectricTestRunner.class)
public class BranchesTest extends AppTestBase {

    @Test
    public void officesListOpensABranchsCard() {
        RootActivity activity = loggedIn();
        ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu()
                .performIdentifierAction(R.id.drawer_button_offices, 0);
        // Grants the permission and then calls the activity's result callback directly, with
        // request code 2 and result 0 (granted), as if the user had answered the prompt.
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        waitFor(() -> shows(activity, "На карте") && shows(activity, "Отделение") && shows(activity, "Банкомат"));
        // Opens the branch category, so ATMs must be missing from the list that follows.
        tap(activity, R.id.listView_bank_branches, "Отделение");
        waitFor(() -> shows(activity, "Головной офис") && shows(activity, "Дополнительный офис «Арбат»"));
        // The visible texts serve as the failure message.
        assertFalse(visibleTexts(activity).toString(), shows(activity, "Банкомат у метро «Тверская»"));
        tap(activity, R.id.bank_branches_list_fragment_list, "Головной офис");
        waitFor(() -> shows(activity, "г. Москва, ул. Тверская, д. 1") && shows(activity, "Пн–Пт 9:00–19:00"));
    }

    @Test
    public void atmsMapPlacesTheAtmsNearTheUserAndATapOpensOne() {
        // The fix and the permission are both in place before login, so the map can centre on the
        // user as soon as it opens.
        setLocation(55.7570, 37.6130);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RootActivity activity = loggedIn();
        activity.findViewById(R.id.menu_item_atms).performClick();
        // The renderer hangs on some view's tag, so the search starts from the content root.
        StandInMapRenderer map = waitFor(() -> findRenderer(activity.findViewById(android.R.id.content)));
        waitFor(() -> titles(map).containsAll(Arrays.asList(
                "Банкомат ТЦ «Пример»", "Банкомат у метро «Тверская»", "Банкомат в ТЦ «Охотный ряд»")));
        // The camera must sit exactly at zoom 14 and at the fix's latitude, within 1e-6.
        assertEquals(14f, map.map.getCameraPosition().zoom, 0);
        assertEquals(55.757, map.map.getCameraPosition().target.latitude, 1e-6);
        // Only ATMs are placed here, so the head office must not be among the markers.
        assertFalse(titles(map).toString(), titles(map).contains("Головной офис"));

        // marker throws with the visible titles when the title is not shown.
        map.tap(marker(map, "Банкомат у метро «Тверская»"));
        waitFor(() -> shows(activity, "г. Москва, Тверская ул., д. 9"));
    }

    @Test
    public void mapWithoutTheUsersLocationSaysSoAndClustersTheBranchesWhenZoomedOut() {
        RootActivity activity = loggedIn();
        ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu()
                .performIdentifierAction(R.id.drawer_button_offices, 0);
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        waitFor(() -> shows(activity, "На карте"));
        tap(activity, R.id.listView_bank_branches, "На карте");
        StandInMapRenderer map = waitFor(() -> findRenderer(activity.findViewById(android.R.id.content)));
        // No fix is set in this test, so the screen reports that it cannot find the location and
        // places no markers.
        waitFor(() -> "Не удалось определить местоположение".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map.visibleMarkers().isEmpty());

        // At zoom 9 the five points merge, so a null-titled marker appears and fewer than five
        // markers remain.
        map.map.moveCamera(CameraUpdateFactory.zoomTo(9));
        waitFor(() -> titles(map).contains(null) && titles(map).size() < 5);
        // At zoom 15 every point is drawn on its own again, each with its title and none null.
        map.map.moveCamera(CameraUpdateFactory.zoomTo(15));
        waitFor(() -> !titles(map).contains(null) && titles(map).containsAll(Arrays.asList("Головной офис",
                "Дополнительный офис «Арбат»", "Банкомат ТЦ «Пример»", "Банкомат у метро «Тверская»",
                "Банкомат в ТЦ «Охотный ряд»")));
    }

    @Test
    public void nearMeListsTheNearestBranchFirstOnceTheLocationIsKnown() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RootActivity activity = loggedIn();
        ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu()
                .performIdentifierAction(R.id.drawer_button_offices, 0);
        // With no fix yet, the near-me screen shows the message instead of rows.
        tap(activity, R.id.listView_bank_branches, "Рядом со мной");
        waitFor(() -> shows(activity, "Не удалось определить местоположение"));

        // Goes back to the category list, so the same row can be tapped again once the fix is set.
        activity.onBackPressed();
        setLocation(55.7505, 37.5935); // by the Arbat office
        tap(activity, R.id.listView_bank_branches, "Рядом со мной");
        ListView list = waitFor(() -> (ListView) activity.findViewById(R.id.bank_branches_list_fragment_list));
        // All five points are listed; from this fix the Arbat office comes first and the ATM at
        // the «Пример» centre last.
        waitFor(() -> list.getChildCount() == 5);
        assertTrue(shows(list.getChildAt(0), "Дополнительный офис «Арбат»"));
        assertTrue(shows(list.getChildAt(4), "Банкомат ТЦ «Пример»"));
    }

    private void setLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // Enables the GPS provider in the shadow and sets the fix as its last known location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Titles of the visible markers, with null kept for a marker that has no title.
     */
    private static List<String> titles(StandInMapRenderer map) {
        List<String> titles = new ArrayList<>();
        for (StandInMapRenderer.MarkerState marker : map.visibleMarkers()) {
            titles.add(marker.title);
        }
        return titles;
    }

    private static StandInMapRenderer.MarkerState marker(StandInMapRenderer map, String title) {
        for (StandInMapRenderer.MarkerState marker : map.visibleMarkers()) {
            if (title.equals(marker.title)) {
                return marker;
            }
        }
        throw new AssertionError(titles(map).toString());
    }

    private static StandInMapRenderer findRenderer(android.view.View view) {
        // Depth-first over the tree; the first view whose tag holds a renderer wins.
        if (view.getTag() instanceof StandInMapRenderer) {
            return (StandInMapRenderer) view.getTag();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                StandInMapRenderer found = findRenderer(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the list that shows the text. */
    private static void tap(RootActivity activity, int listId, String text) {
        // Waits until the list exists, because the fragment that holds it may not be attached yet.
        ListView list = waitFor(() -> (ListView) activity.findViewById(listId));
        // Only rows that are laid out are children, so a row scrolled out of view cannot be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!shows(list.getChildAt(i), text)) {
                continue;
            }
            // Passes the child index i as the position, which equals the adapter position only
            // while the list is scrolled to its top.
            list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            return;
        }
        throw new AssertionError(visibleTexts(activity).toString());
    }
}
