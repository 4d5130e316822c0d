/*
 * Rebuilds a SettingsRecord from a safe-parcel stream by reading fields by id until the object's
 * declared end, and creates typed arrays for the Parcelable framework.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults used when a field is absent: both versions 1 and both timestamps -1.
        long timestampStart = -1;
        int majorVersion = 1;
        int minorVersion = 1;
        long timestampEnd = -1;
        // Field order in the parcel does not matter, and a repeated id overwrites the earlier
        // value. Unknown ids are skipped, so parcels carrying extra fields still read.
        while (parcel.dataPosition() < objectEnd) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    majorVersion = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    minorVersion = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 3:
                    timestampStart = SafeParcelReader.readLong(parcel, fieldHeader);
                    break;
                case 4:
                    timestampEnd = SafeParcelReader.readLong(parcel, fieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Throws if reading did not end exactly at the declared object end.
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        // Arguments are passed in field-id order: 1, 2, 3, 4.
        return new SettingsRecord(majorVersion, minorVersion, timestampStart, timestampEnd);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SettingsRecord[size];
    }
}
