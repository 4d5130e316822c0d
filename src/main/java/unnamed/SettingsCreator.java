/*
 * Parcelable.Creator that rebuilds Settings2 from a SafeParcel-encoded Parcel. createFromParcel
 * starts from default values and walks the field headers up to the object's end. It stores fields
 * 1 to 5 by id and skips unknown ids. Finally it checks that reading stopped exactly at the end
 * before calling the constructor.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readHeaderEnd = SafeParcelReader.validateObjectHeader(parcel);
        long readLong;
        // Defaults for absent fields: field 1 is true, 2 is 50, 3 is 0, and 4 and 5 are the
        // largest long and int.
        boolean readBoolean = true;
        float readFloat = 0.0f;
        int readInt = Integer.MAX_VALUE;
        long readLong2 = Long.MAX_VALUE;
        readLong = 50;

        while (parcel.dataPosition() < readHeaderEnd) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    readBoolean = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 2:
                    readLong = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 3:
                    readFloat = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 4:
                    readLong2 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 5:
                    readInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size instead of failing the read.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, readHeaderEnd);
        // Constructor arguments follow field ids 1 to 5 in order.
        return new Settings2(readBoolean, readLong, readFloat, readLong2, readInt);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Settings2[i];
    }
}
