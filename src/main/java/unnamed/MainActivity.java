/*
 * Lists what screens ask of the host activity: fragment factories, the profile repository,
 * adapters, resources, a location and the marker style, plus calls that show login, set
 * authorization and hide the keyboard.
 */
package unnamed;

import android.location.Location;

/**
 * The main activity as its screens see it: factories of screens and adapters, login and
 * keyboard.
 */
public interface MainActivity {
    FragmentFactory getFragmentFactory();

    ProfileRepository getProfileRepository();

    FragmentFactory getProductNavigator();

    FragmentFactory getMenuNavigation();

    ProductsAdapterFactory getAdapterFactory();

    ProductsProvider getNavigationHelper();

    ResourceProvider getResourceProvider();

    Location getLocation();

    void showLogin();

    void setAuthorized(boolean authorizationShown);

    void hideKeyboard();

    MarkerMapper getMarkerStyle();
}
