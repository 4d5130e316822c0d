package unnamed;

import androidx.annotation.RecentlyNonNull;

public interface ConnectionFailedListener {
    void onConnectionFailed(@RecentlyNonNull ConnectionResult result);
}
