/*
 * Callbacks for a connection result, a saved state bundle and status changes with a pending flag.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import android.os.Bundle;

public interface ResultListener4 {

	void onResult(ConnectionResult result);

	void onSaveState(Bundle state);

	void onStatusChanged(int status, boolean pending);

}
