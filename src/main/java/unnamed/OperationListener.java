/*
 * Callback that receives a TransportContext together with an int result.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;

public interface OperationListener
{
	void onResult(TransportContext request, int result);
}
