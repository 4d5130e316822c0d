/*
 * Rebuilds a ResultReceiverCallback from a SafeParcel-encoded Parcel. createFromParcel reads field
 * headers until it reaches the object's end position, routing field 1 to a Bundle, field 2 to a
 * Feature array, field 3 to an int and field 4 to a SettingsParcel; absent fields keep null or 0.
 * newArray supplies the typed array that the Parcelable machinery asks for.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data, which bounds the read loop.
        int startPos = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Feature[] extraFeatures = null;
        SettingsParcel connectionParcel = null;
        int errorCode = 0;
        while (parcel.dataPosition() < startPos) {
            int fieldValue = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldValue)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, fieldValue);
                    break;
                case 2:
                    extraFeatures = SafeParcelReader.createTypedArray(parcel, fieldValue, Feature.CREATOR);
                    break;
                case 3:
                    errorCode = SafeParcelReader.readInt(parcel, fieldValue);
                    break;
                case 4:
                    connectionParcel = SafeParcelReader.createParcelable(parcel, fieldValue, SettingsParcel.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so extra fields do not break
                    // reading.
                    SafeParcelReader.skipUnknownField(parcel, fieldValue);
                    break;
            }
        }
        // Throws if the reads did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, startPos);
        return new ResultReceiverCallback(bundle, extraFeatures, errorCode, connectionParcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultReceiverCallback[size];
    }
}
