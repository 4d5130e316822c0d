/*
 * A single binder call that takes a Bundle and returns the install referrer details in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The binder interface com.google.android.finsky.externalreferrer.IGetInstallReferrerService.
 */
public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle);
}
