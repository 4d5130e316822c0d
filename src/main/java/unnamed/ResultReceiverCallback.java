/*
 * A public holder whose four final fields are set once by the constructor.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

/**
 * The result that ServiceCallbacks.onBinderResult hands on with the service's binder, as
 * ParcelableCreator reads it.
 */
public final class ResultReceiverCallback {
    public final Bundle bundle;
    public final Feature[] features;
    public final int errorCode;
    public final SettingsParcel settings;

    public ResultReceiverCallback(Bundle bundle, Feature[] features, int errorCode, SettingsParcel settings) {
        // The bundle and the features array are stored as passed, so changes the caller later
        // makes to them show through here.
        this.bundle = bundle;
        this.features = features;
        this.errorCode = errorCode;
        this.settings = settings;
    }
}
