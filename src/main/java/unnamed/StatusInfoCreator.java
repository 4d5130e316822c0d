/*
 * Rebuilds a StatusInfo from a SafeParcel-encoded parcel: field 1 is read as an int, field 2 as a
 * string, and any other field is skipped.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class StatusInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int v = SafeParcelReader.validateObjectHeader(parcel);
		int n = 0;
		String s = null;
		// Fields may arrive in any order; absent ones keep the defaults 0 and null.
		while (parcel.dataPosition() < v) {
			int p = SafeParcelReader.readHeader(parcel);
			int f = SafeParcelReader.getFieldId(p);
			if (f != 1) {
				if (f != 2) {
					SafeParcelReader.skipUnknownField(parcel, p);
				} else {
					s = SafeParcelReader.createString(parcel, p);
				}
			} else {
				n = SafeParcelReader.readInt(parcel, p);
			}
		}
		// Checks that reading stopped exactly at the object's end; otherwise SafeParcelReader
		// throws.
		SafeParcelReader.ensureAtEnd(parcel, v);
		return new StatusInfo(n, s);
	}

	@Override
	public final Object[] newArray(int size) {
		return new StatusInfo[size];
	}
}
