package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class EnvelopeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads fields until the end of the header; unknown ids are skipped, and absent fields
        // keep the defaults set below.
        int limit = ParcelUtils.readHeader(parcel);
        int version = 0;
        IBinder binder = null;
        ConnectionResult connectionResult = null;
        boolean inProgress = false;
        boolean service = false;
        // Fields may come in any order, since each is dispatched by its id rather than by
        // position.
        while (parcel.dataPosition() < limit) {
            int temp = ParcelUtils.readFieldHeader(parcel);
            switch (ParcelUtils.getFieldId(temp)) {
                case 1:
                    version = ParcelUtils.readInt(parcel, temp);
                    break;
                case 2:
                    binder = ParcelUtils.readIBinder(parcel, temp);
                    break;
                case 3:
                    connectionResult = ParcelUtils.readParcelable(parcel, temp, ConnectionResult.CREATOR);
                    break;
                case 4:
                    inProgress = ParcelUtils.readBoolean(parcel, temp);
                    break;
                case 5:
                    service = ParcelUtils.readBoolean(parcel, temp);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, temp);
                    break;
            }
        }
        // Checks that reading stopped exactly at the header end.
        ParcelUtils.finishHeader(parcel, limit);
        return new Envelope(version, binder, connectionResult, inProgress, service);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Envelope[size];
    }

}
