package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parses StatusInfo from a field-tagged parcel: field 1 is an int, field 2 a string, and others
 * are skipped.
 */
public final class StatusInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Returns the end position of the object's data, which bounds the loop.
		int v = ParcelUtils.readObjectHeader(parcel);
		int n = 0;
		String s = null;
		// Fields may come in any order; if one repeats, the last value wins.
		while (parcel.dataPosition() < v) {
			int p = ParcelUtils.readFieldHeader(parcel);
			int f = ParcelUtils.getFieldId(p);
			if (f != 1) {
				if (f != 2) {
					ParcelUtils.skipField(parcel, p);
				} else {
					s = ParcelUtils.readString(parcel, p);
				}
			} else {
				n = ParcelUtils.readInt(parcel, p);
			}
		}
		// Fails if reading did not stop exactly at the object's end.
		ParcelUtils.checkAtEnd(parcel, v);
		// Missing fields default to 0 and null.
		return new StatusInfo(n, s);
	}

	@Override
	public final Object[] newArray(int size) {
		return new StatusInfo[size];
	}
}
