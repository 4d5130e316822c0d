/*
 * Binder interface with one method that passes a protocol name, arguments and a result callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface IRequestCallback extends IInterface {
	
	void request(String protocol, Bundle arguments, ResultCallback7 callback);
}
