/*
 * Blocks until ProviderInstaller has updated the security provider, passing its exceptions, such
 * as Play services being unavailable, to the caller.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

/**
 * Brings the security provider up to date through Google Play services before any HTTPS request.
 */
public final class ComponentInstaller {
    private ComponentInstaller() {
    }

    public static void install(Context context) throws Exception {
        ProviderInstaller.installIfNeeded(context);
    }
}
