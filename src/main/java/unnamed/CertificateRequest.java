/*
 * Request parcelable with no fields: it writes only an object header, and on reading it discards
 * whatever fields the parcel holds.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Written for GoogleCertificatesApiClient: the certificate check request it sends; it carries no fields. */
public final class CertificateRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CertificateRequest> CREATOR = new Parcelable.Creator<CertificateRequest>() {
        @Override
        public CertificateRequest createFromParcel(Parcel parcel) {
            // The header gives the position where this object ends, and the loop reads up to that
            // point.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // Every field is unknown here, so each one is skipped by the size in its own
                // header.
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            // Throws when reading stopped anywhere other than the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CertificateRequest();
        }

        @Override
        public CertificateRequest[] newArray(int size) {
            return new CertificateRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
