/*
 * Parcelable creator that rebuilds an ApiResponse from a SafeParcel-encoded parcel, reading fields
 * by id until the object's end position.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Fields may arrive in any order or be absent; an absent field 1 leaves 0 and an absent
        // field 2 leaves the list null.
        int size = SafeParcelReader.validateObjectHeader(in);
        ArrayList items = null;
        int value = 0;
        while (in.dataPosition() < size) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    value = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    items = SafeParcelReader.createTypedList(in, header, ResponseItem.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields can still be read.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, size);
        return new ApiResponse(value, items);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ApiResponse[i];
    }
}
