/*
 * Callback for reporting a failed connection with its non-null ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import androidx.annotation.RecentlyNonNull;

public interface ConnectionFailedListener {
    void onConnectionFailed(@RecentlyNonNull ConnectionResult result);
}
