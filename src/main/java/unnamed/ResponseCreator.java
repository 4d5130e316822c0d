package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads an ApiResponse field by field until the end position from the object header. Unknown field
 * ids are skipped, so the reader tolerates added fields.
 */
public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int size = ParcelUtils.readObjectHeader(in);
        // A missing field keeps its default: null items and value 0.
        ArrayList items = null;
        int value = 0;
        while (in.dataPosition() < size) {
            int header = ParcelUtils.readHeader(in);
            switch (ParcelUtils.getFieldId(header)) {
                case 1:
                    value = ParcelUtils.readInt(in, header);
                    break;
                case 2:
                    items = ParcelUtils.createTypedList(in, header, ResponseItem.CREATOR);
                    break;
                default:
                    ParcelUtils.skipUnknownField(in, header);
                    break;
            }
        }
        // Confirms the parser stopped exactly at the end of the object.
        ParcelUtils.finishObjectHeader(in, size);
        return new ApiResponse(value, items);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ApiResponse[i];
    }
}
