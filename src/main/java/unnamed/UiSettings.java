/*
 * Keeps the delegate given at construction in a final field; the package-private constructor
 * leaves creation to code in this package.
 */
package unnamed;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

/** Written for MapController: the map's UI settings over their delegate; no members are called yet. */
public final class UiSettings {
    private final IUiSettingsDelegate delegate;

    UiSettings(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
