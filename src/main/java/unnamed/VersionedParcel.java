/*
 * Parcelable wrapper that writes an AccountRequest payload together with a version number in the
 * safe-parcel field layout. Reading back is left to the ModelCreator held in CREATOR.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class VersionedParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionedParcel> CREATOR = new ModelCreator();

    private final AccountRequest payload;

    private final int version;

    VersionedParcel(int version,
                    AccountRequest payload) {
        this.version = version;
        this.payload = payload;
    }

    public VersionedParcel(AccountRequest payload) {
        // Callers that give no version get version 1.
        this(1, payload);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens an object header whose length is written in when finishObjectHeader is called with
        // this start offset.
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // Field ids 1 and 2 must match the ids the creator reads. With writeNull false, a null
        // payload is left out rather than written as an empty field.
        SafeParcelWriter.writeParcelable(parcel, 2, payload, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }
}
