/*
 * init must run once with a context before the first Realm instance is opened, or Realm throws.
 */
package unnamed;

import android.content.Context;

import io.realm.Realm;

/**
 * Start-up of the libraries that need the application context: Realm, which keeps the push messages.
 */
public final class AppSetup {
    private AppSetup() {
    }

    public static void init(Context context) {
        Realm.init(context);
    }
}
