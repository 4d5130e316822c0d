/*
 * Asynchronous access to an app installation's id and to its auth token, with an option to force a
 * fresh token.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface FirebaseInstallationsApi {
    Task<InstallationTokenResult> getToken(boolean forceRefresh);

    Task<String> getId();
}
