/*
 * A parcelable with no fields: writing emits an empty object header, and reading accepts any
 * fields by skipping them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Written for GoogleCertificatesApiClient: the certificate list request it sends; it carries no fields. */
public final class CertificateListRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CertificateListRequest> CREATOR = new Parcelable.Creator<CertificateListRequest>() {
        @Override
        public CertificateListRequest createFromParcel(Parcel parcel) {
            // Returns the end position of the object, taken from its header, which bounds the loop
            // below.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // No fields are known, so every field, including any a newer sender adds, is
                // skipped by the size in its header.
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CertificateListRequest();
        }

        @Override
        public CertificateListRequest[] newArray(int size) {
            return new CertificateListRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the header position, and finishObjectHeader writes the
        // object's length there, which here covers no fields.
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
