/*
 * Service that refuses binding: onBind always returns null, so no client receives a binder.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

@Deprecated
public class LegacyService extends Service {

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
}
