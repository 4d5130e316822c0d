/*
 * Binder-style interface, as it extends IInterface, with a single no-argument onResult callback.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener3 extends IInterface
{
	void onResult();
}
