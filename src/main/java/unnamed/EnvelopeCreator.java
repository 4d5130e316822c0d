/*
 * Rebuilds an Envelope from a parcel in the safe-parcel layout, where each field has its own
 * header with an id and a length. The reader walks fields until the object's end offset, keeps ids
 * 1 to 5 and skips the rest. It then checks that it stopped exactly at that end and builds the
 * Envelope from whatever it read.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.IBinder;
import com.google.android.gms.common.ConnectionResult;
import android.os.Parcel;
import android.os.Parcelable;

public final class EnvelopeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset just past this object's data; the loop below must not read beyond it.
        int limit = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults are kept for any field the parcel leaves out. For example, a parcel
        // holding only fields 1 and 3 gives a null binder and false for both flags.
        int version = 0;
        IBinder binder = null;
        ConnectionResult connectionResult = null;
        boolean inProgress = false;
        boolean service = false;
        while (parcel.dataPosition() < limit) {
            // The header packs the field id and its size; the typed reads below use it to know how
            // many bytes to consume.
            int temp = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(temp)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, temp);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, temp);
                    break;
                case 3:
                    connectionResult = SafeParcelReader.createParcelable(parcel, temp, ConnectionResult.CREATOR);
                    break;
                case 4:
                    inProgress = SafeParcelReader.readBoolean(parcel, temp);
                    break;
                case 5:
                    service = SafeParcelReader.readBoolean(parcel, temp);
                    break;
                default:
                    // Unknown ids are skipped by their declared size, so a parcel with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, temp);
                    break;
            }
        }
        // Throws if the read position does not land exactly on the end offset.
        SafeParcelReader.ensureAtEnd(parcel, limit);
        return new Envelope(version, binder, connectionResult, inProgress, service);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Envelope[size];
    }

}
