/*
 * Rebuilds MarkerOptions from a safe parcel. It reads the object header to learn where the object
 * ends, then loops over field headers, each giving a field id and size, keeping known fields and
 * skipping the rest. It checks that reading stopped exactly at the end before calling the full
 * constructor, and newArray supplies arrays for Parcelable.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

/** Written for MarkerOptions.CREATOR: reads back fields 2 to 15 as MarkerOptions.writeToParcel writes them. */
public final class MarkerOptionsCreator implements Parcelable.Creator<MarkerOptions> {
    @Override
    public MarkerOptions createFromParcel(Parcel parcel) {
        // Reads the object's header and returns the parcel position where this object's data ends;
        // a malformed header throws.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its starting value of null, 0 or false, so a parcel
        // without field 9 yields visible false.
        LatLng position = null;
        String title = null;
        String snippet = null;
        IBinder icon = null;
        float anchorU = 0;
        float anchorV = 0;
        boolean draggable = false;
        boolean visible = false;
        boolean flat = false;
        float rotation = 0;
        float infoWindowAnchorU = 0;
        float infoWindowAnchorV = 0;
        float alpha = 0;
        float zIndex = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The id in each header picks the field, so fields may arrive in any order.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: position = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR); break;
                case 3: title = SafeParcelReader.createString(parcel, header); break;
                case 4: snippet = SafeParcelReader.createString(parcel, header); break;
                case 5: icon = SafeParcelReader.readIBinder(parcel, header); break;
                case 6: anchorU = SafeParcelReader.readFloat(parcel, header); break;
                case 7: anchorV = SafeParcelReader.readFloat(parcel, header); break;
                case 8: draggable = SafeParcelReader.readBoolean(parcel, header); break;
                case 9: visible = SafeParcelReader.readBoolean(parcel, header); break;
                case 10: flat = SafeParcelReader.readBoolean(parcel, header); break;
                case 11: rotation = SafeParcelReader.readFloat(parcel, header); break;
                case 12: infoWindowAnchorU = SafeParcelReader.readFloat(parcel, header); break;
                case 13: infoWindowAnchorV = SafeParcelReader.readFloat(parcel, header); break;
                case 14: alpha = SafeParcelReader.readFloat(parcel, header); break;
                case 15: zIndex = SafeParcelReader.readFloat(parcel, header); break;
                // An unknown id is skipped by the size in its header, so a parcel carrying extra
                // fields still reads.
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        // Throws when reading overran or fell short of end, which catches a field size that does
        // not match its data.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MarkerOptions(position, title, snippet, icon, anchorU, anchorV, draggable, visible,
                flat, rotation, infoWindowAnchorU, infoWindowAnchorV, alpha, zIndex);
    }

    @Override
    public MarkerOptions[] newArray(int size) {
        // A new array of nulls, which the parcel code then fills.
        return new MarkerOptions[size];
    }
}
