package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Reads the field-tagged layout written by writeAccountRequest. The field ids on both sides must
 * stay identical.
 */
public final class AccountRequestCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Marks where this object ends, so fields are read only up to that position.
        int end = ParcelUtils.readObjectEnd(parcel);
        String name = null;
        IBinder binder = null;
        Scope[] scopes = null;
        Bundle bundle = null;
        Account account = null;
        FeatureFlag[] maximalFeaturesArr = null;
        FeatureFlag[] minimalFeaturesArr = null;
        String tag = null;
        boolean typedArrayList = false;
        boolean connectionCount = false;
        int syncBufferSizeBytes = 0;
        int clientVersion = 0;
        int serviceId = 0;
        int version = 0;
        // Fields may arrive in any order. Any field that is absent keeps its default of null,
        // false or 0.
        while (parcel.dataPosition() < end) {
            int header = ParcelUtils.readHeader(parcel);
            switch (ParcelUtils.getFieldId(header)) {
                case 1:
                    version = ParcelUtils.readInt(parcel, header);
                    break;
                case 2:
                    serviceId = ParcelUtils.readInt(parcel, header);
                    break;
                case 3:
                    clientVersion = ParcelUtils.readInt(parcel, header);
                    break;
                case 4:
                    name = ParcelUtils.readString(parcel, header);
                    break;
                case 5:
                    binder = ParcelUtils.readBinder(parcel, header);
                    break;
                case 6:
                    scopes = (Scope[]) ParcelUtils.readTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = ParcelUtils.readBundle(parcel, header);
                    break;
                case 8:
                    account = (Account) ParcelUtils.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    maximalFeaturesArr = (FeatureFlag[]) ParcelUtils.readTypedArray(parcel, header, FeatureFlag.CREATOR);
                    break;
                case 11:
                    minimalFeaturesArr = (FeatureFlag[]) ParcelUtils.readTypedArray(parcel, header, FeatureFlag.CREATOR);
                    break;
                case 12:
                    typedArrayList = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 13:
                    syncBufferSizeBytes = ParcelUtils.readInt(parcel, header);
                    break;
                case 14:
                    connectionCount = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 15:
                    tag = ParcelUtils.readString(parcel, header);
                    break;
                // Unknown ids, including the unused 9, are skipped, so data written with extra
                // fields still reads.
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object end.
        ParcelUtils.ensureAtEnd(parcel, end);
        return new AccountRequest2(version, serviceId, clientVersion, name, binder, scopes, bundle, account, maximalFeaturesArr, minimalFeaturesArr, typedArrayList, syncBufferSizeBytes, connectionCount, tag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountRequest2[i];
    }

    /**
     * Writes ids 1 to 15 without 9, mirroring createFromParcel. A changed id here must change
     * there too.
     */
    static void writeAccountRequest(AccountRequest2 accountRequest, Parcel parcel, int i) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, accountRequest.version);
        ParcelWriter.writeInt(parcel, 2, accountRequest.serviceId);
        ParcelWriter.writeInt(parcel, 3, accountRequest.clientVersion);
        ParcelWriter.writeString(parcel, 4, accountRequest.name, false);
        ParcelWriter.writeBinder(parcel, 5, accountRequest.binder, false);
        ParcelWriter.writeTypedArray(parcel, 6, accountRequest.scopes, i, false);
        ParcelWriter.writeBundle(parcel, 7, accountRequest.extras, false);
        ParcelWriter.writeParcelable(parcel, 8, accountRequest.account, i, false);
        ParcelWriter.writeTypedArray(parcel, 10, accountRequest.maximalFeatures, i, false);
        ParcelWriter.writeTypedArray(parcel, 11, accountRequest.minimalFeatures, i, false);
        ParcelWriter.writeBoolean(parcel, 12, accountRequest.typedArrayList);
        ParcelWriter.writeInt(parcel, 13, accountRequest.syncBufferSizeBytes);
        ParcelWriter.writeBoolean(parcel, 14, accountRequest.connectionCount);
        ParcelWriter.writeString(parcel, 15, accountRequest.getTag(), false);
        ParcelWriter.finishObject(parcel, start);
    }
}
