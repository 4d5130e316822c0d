/*
 * Walks the parcel's fields up to the end given by the object header and keeps the last value read
 * for each known field. A field that never appears leaves version at 0 or the payload at null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a VersionedParcel from the fields its writeToParcel writes (1 version, 2 the account
 * request); unknown fields are skipped.
 */
public final class ModelCreator implements Parcelable.Creator<VersionedParcel> {
    @Override
    public VersionedParcel createFromParcel(Parcel parcel) {
        // end bounds the loop, and ensureAtEnd below checks that reading stopped exactly there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        AccountRequest payload = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    payload = SafeParcelReader.createParcelable(parcel, header, AccountRequest.CREATOR);
                    break;
                default:
                    // Skipping by the size in the header keeps later fields readable when a writer
                    // adds ids that this reader does not know.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VersionedParcel(version, payload);
    }

    @Override
    public VersionedParcel[] newArray(int size) {
        return new VersionedParcel[size];
    }
}
