package unnamed;

import android.os.IInterface;

// Written for ClearcutLoggerClient, which calls it: the Play services binder interface com.google.android.gms.clearcut.internal.IClearcutLoggerService.
interface ClearcutLoggerService extends IInterface {
}
