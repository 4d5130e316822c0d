/*
 * Declares the service result callbacks as abstract methods, so a subclass implements all eight.
 * They cover a bare status and a status with a long, a DataHolder, CallbackData or a
 * SettingsRequest array.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/** Written for UnsupportedResultCallback: the callbacks a service calls back with. */
public abstract class BaseResultCallbacks {
    public abstract void handleStatus(Status status);

    public abstract void deliverStatusWithValue(Status status, long value);

    public abstract void handleStatusWithValue(Status status, long value);

    public abstract void deliverDataHolder(DataHolder dataHolder);

    public abstract void deliverStatus(Status status);

    public abstract void handleStatusWithData(Status status, CallbackData data);

    public abstract void deliverStatusWithData(Status status, CallbackData data);

    public abstract void handleStatusWithItems(Status status, SettingsRequest[] items);
}
