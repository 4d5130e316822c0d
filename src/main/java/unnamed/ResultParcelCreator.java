package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ResultParcel from a parcel written as a header-delimited list of numbered fields.
 */
public final class ResultParcelCreator implements Parcelable.Creator {
	@Override // android.os.Parcelable.Creator
	public final Object createFromParcel(Parcel parcel) {
		// Returns the position where this object's data ends; the loop stops there.
		int end = ParcelUtils.beginObjectHeader(parcel);
		long firstValue = 0;
		long secondValue = 0;
		String firstText = null;
		String secondText = null;
		String thirdText = null;
		Bundle extras = null;
		String fourthText = null;
		boolean flag = false;
		// Fields may come in any order or be absent; absent ones keep the defaults set above.
		while (parcel.dataPosition() < end) {
			int readedPartInfo = ParcelUtils.readFieldHeader(parcel);
			switch (ParcelUtils.getFieldId(readedPartInfo)) {
				case 1:
					firstValue = ParcelUtils.readLong(parcel, readedPartInfo);
					break;
				case 2:
					secondValue = ParcelUtils.readLong(parcel, readedPartInfo);
					break;
				case 3:
					flag = ParcelUtils.readBoolean(parcel, readedPartInfo);
					break;
				case 4:
					firstText = ParcelUtils.readString(parcel, readedPartInfo);
					break;
				case 5:
					secondText = ParcelUtils.readString(parcel, readedPartInfo);
					break;
				case 6:
					thirdText = ParcelUtils.readString(parcel, readedPartInfo);
					break;
				case 7:
					extras = ParcelUtils.readBundle(parcel, readedPartInfo);
					break;
				case 8:
					fourthText = ParcelUtils.readString(parcel, readedPartInfo);
					break;
				default:
					// Unknown field ids are skipped so that data carrying extra fields still
					// reads.
					ParcelUtils.skipUnknownField(parcel, readedPartInfo);
					break;
			}
		}
		// Checks that reading ended exactly at the declared end before the object is built.
		ParcelUtils.finishObjectHeader(parcel, end);
		return new ResultParcel(firstValue, secondValue, flag, firstText, secondText, thirdText, extras, fourthText);
	}

	@Override // android.os.Parcelable.Creator
	public final Object[] newArray(int size) {
		return new ResultParcel[size];
	}
}
