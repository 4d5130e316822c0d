/*
 * Result callback in which every overridden status, data and settings delivery method is final and
 * throws UnsupportedOperationException. Subclasses cannot replace these methods, and any call that
 * reaches one fails.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

class UnsupportedResultCallback extends BaseResultCallbacks {
    @Override
    public final void handleStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void deliverStatusWithValue(Status status, long j) {
        // The deliver and handle variants for a status with a long value both throw, so neither
        // path reaches subclass code.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void handleStatusWithValue(Status status, long j) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void deliverDataHolder(DataHolder dataHolder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void deliverStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void handleStatusWithData(Status status, CallbackData data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void deliverStatusWithData(Status status, CallbackData data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void handleStatusWithItems(Status status, SettingsRequest[] googleServicesId) {
        throw new UnsupportedOperationException();
    }
}
