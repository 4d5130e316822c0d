/*
 * Rebuilds an IntentHolder from a safe-parcelable parcel, reading field 1 as an Intent and
 * skipping any other field ids.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentWrapperCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the parcel position where this object's data ends, which bounds the loop below.
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);

    Intent intent = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    // If field 1 never appears, the holder gets a null Intent.
    return new IntentHolder(intent);
  }

  @Override
  public final Object[] newArray(int size) {
    return new IntentHolder[size];
  }
}
