/*
 * The parcel form is just an empty object header: writing puts nothing inside it, and reading
 * discards whatever fields it finds.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Written for ResponseCreator: the item of the response list it reads; it carries no fields. */
public final class ResponseItem extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResponseItem> CREATOR = new Parcelable.Creator<ResponseItem>() {
        @Override
        public ResponseItem createFromParcel(Parcel parcel) {
            // validateObjectHeader returns where this object ends, which bounds the loop.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // Every field is skipped by its header's size, so a parcel that carries fields
                // still reads into an empty item.
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            // Throws if skipping ran past the recorded end, which means the parcel's sizes were
            // inconsistent.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ResponseItem();
        }

        @Override
        public ResponseItem[] newArray(int size) {
            return new ResponseItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
