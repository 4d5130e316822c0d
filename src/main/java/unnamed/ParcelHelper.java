package unnamed;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Writes values into binder call parcels.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    /** Writes the interface's binder, or null. */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
