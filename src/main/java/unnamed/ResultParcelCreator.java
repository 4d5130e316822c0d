/*
 * Rebuilds a ResultParcel from a safe-parcel encoded Parcel by reading tagged fields up to the
 * object's end position, then passing the collected values to the constructor. Field ids 1 to 8
 * hold two longs, a boolean, four strings and a Bundle.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator implements Parcelable.Creator {
	@Override // android.os.Parcelable.Creator
	public final Object createFromParcel(Parcel parcel) {
		// Reads the object header and returns the end offset that bounds the field loop.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Any field missing from the parcel keeps its default: 0, null or false.
		long firstValue = 0;
		long secondValue = 0;
		String firstText = null;
		String secondText = null;
		String thirdText = null;
		Bundle extras = null;
		String fourthText = null;
		boolean flag = false;
		while (parcel.dataPosition() < end) {
			int readedPartInfo = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(readedPartInfo)) {
				case 1:
					firstValue = SafeParcelReader.readLong(parcel, readedPartInfo);
					break;
				case 2:
					secondValue = SafeParcelReader.readLong(parcel, readedPartInfo);
					break;
				case 3:
					flag = SafeParcelReader.readBoolean(parcel, readedPartInfo);
					break;
				case 4:
					firstText = SafeParcelReader.createString(parcel, readedPartInfo);
					break;
				case 5:
					secondText = SafeParcelReader.createString(parcel, readedPartInfo);
					break;
				case 6:
					thirdText = SafeParcelReader.createString(parcel, readedPartInfo);
					break;
				case 7:
					extras = SafeParcelReader.createBundle(parcel, readedPartInfo);
					break;
				case 8:
					fourthText = SafeParcelReader.createString(parcel, readedPartInfo);
					break;
				default:
					// Unknown ids are skipped using the size in their header, so extra fields do
					// not stop parsing.
					SafeParcelReader.skipUnknownField(parcel, readedPartInfo);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Argument order differs from id order: the boolean from id 3 comes third, after the two
		// longs, then ids 4, 5, 6, 7 and 8.
		return new ResultParcel(firstValue, secondValue, flag, firstText, secondText, thirdText, extras, fourthText);
	}

	@Override // android.os.Parcelable.Creator
	public final Object[] newArray(int size) {
		return new ResultParcel[size];
	}
}
