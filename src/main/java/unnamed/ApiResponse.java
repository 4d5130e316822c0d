/*
 * Writes itself as a SafeParcel object: a header, value as field 1 and items as field 2, and then
 * the header's size is filled in.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/** Written for ResponseCreator: a value and its items, under field ids 1 and 2. */
public final class ApiResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ApiResponse> CREATOR = new ResponseCreator();
    public final int value;
    public final List<ResponseItem> items;

    public ApiResponse(int value, List<ResponseItem> items) {
        this.value = value;
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // start marks the header's size slot, which finishObjectHeader fills in once the fields
        // are written.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, value);
        // With false, a null list writes nothing instead of a null marker, so a reader then finds
        // no field 2.
        SafeParcelWriter.writeTypedList(out, 2, items, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
