/*
 * Empty marker interface, generic over an IInterface type; it declares no methods.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteInterface<T extends IInterface>
{
}
