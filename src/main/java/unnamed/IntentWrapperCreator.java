package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentWrapperCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned value is the end position of this object's data, and the loop reads fields
    // until it is reached.
    int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);

    Intent intent = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          intent = ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
          break;
        // Unknown field ids are skipped so that data carrying extra fields still parses.
        default:
          ParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    // The intent stays null when field 1 is absent.
    return new IntentHolder(intent);
  }

  @Override
  public final Object[] newArray(int size) {
    return new IntentHolder[size];
  }
}
