/*
 * Rebuilds a ClientState from a safe parcel by reading field headers up to the object's end and
 * mapping each field id to a field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Written for ClientState: reads the fields it writes under ids 1 to 3. */
public final class ClientStateCreator implements Parcelable.Creator<ClientState> {
    @Override
    public ClientState createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: false, null and 0.
        boolean enabled = false;
        String token = null;
        int mode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    mode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their stored length, so a parcel that carries
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClientState(enabled, token, mode);
    }

    @Override
    public ClientState[] newArray(int size) {
        // Array factory that Parcelable.Creator requires for typed arrays.
        return new ClientState[size];
    }
}
