/*
 * Reads a ParcelableLongPair from a SafeParcel-encoded parcel by walking field headers up to the
 * object's end offset. Field 1 is a boolean, fields 2 and 3 are longs, and unknown ids are
 * skipped. ensureAtEnd then checks that the reading stopped exactly at that offset.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableLongPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        long field3Value = 0;
        long field2Value = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                field2Value = SafeParcelReader.readLong(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                field3Value = SafeParcelReader.readLong(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is flag, field 3, field 2; absent fields keep false and 0.
        return new ParcelableLongPair(flag, field3Value, field2Value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableLongPair[i];
    }
}
