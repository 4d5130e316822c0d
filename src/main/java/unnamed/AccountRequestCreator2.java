/*
 * Reads and writes an AccountRequest2 in the safe-parcel format, where each value is tagged with a
 * numeric field id. createFromParcel walks the tagged fields up to the object's end and keeps each
 * value it recognises in a local variable. It then builds the request from those locals.
 * writeAccountRequest emits the same ids, so the two methods must stay in step whenever a field is
 * added or renumbered. Neither method uses id 9.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

public final class AccountRequestCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the absolute data position where this object's
        // fields end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel keeps these defaults (null, false or 0) when the
        // request is built.
        String name = null;
        IBinder binder = null;
        Scope[] scopes = null;
        Bundle bundle = null;
        Account account = null;
        Feature[] maximalFeaturesArr = null;
        Feature[] minimalFeaturesArr = null;
        String tag = null;
        boolean typedArrayList = false;
        boolean connectionCount = false;
        int syncBufferSizeBytes = 0;
        int clientVersion = 0;
        int serviceId = 0;
        int version = 0;
        // Each pass consumes one header plus its payload, so the loop stops exactly at the end
        // offset for well-formed data.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field id is taken from the header, so fields may arrive in any order; a repeated
            // id overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    clientVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    maximalFeaturesArr = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    minimalFeaturesArr = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    typedArrayList = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    syncBufferSizeBytes = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    connectionCount = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                // Unrecognised ids, including 9, are skipped by the length in their header rather
                // than failing the parse.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading finished exactly at the declared end, so a length mismatch is
        // reported instead of corrupting the fields that follow.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountRequest2(version, serviceId, clientVersion, name, binder, scopes, bundle, account, maximalFeaturesArr, minimalFeaturesArr, typedArrayList, syncBufferSizeBytes, connectionCount, tag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountRequest2[i];
    }

    /**
     * The flags in i are passed on to the nested parcelables and typed arrays.
     */
    static void writeAccountRequest(AccountRequest2 accountRequest, Parcel parcel, int i) {
        // The start position is kept so that finishObjectHeader can patch in the object's total
        // length once all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, accountRequest.version);
        SafeParcelWriter.writeInt(parcel, 2, accountRequest.serviceId);
        SafeParcelWriter.writeInt(parcel, 3, accountRequest.clientVersion);
        // With the last argument false, a null value is left out entirely, and the reader then
        // keeps its null default for that id.
        SafeParcelWriter.writeString(parcel, 4, accountRequest.name, false);
        SafeParcelWriter.writeIBinder(parcel, 5, accountRequest.binder, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, accountRequest.scopes, i, false);
        SafeParcelWriter.writeBundle(parcel, 7, accountRequest.extras, false);
        SafeParcelWriter.writeParcelable(parcel, 8, accountRequest.account, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 10, accountRequest.maximalFeatures, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, accountRequest.minimalFeatures, i, false);
        SafeParcelWriter.writeBoolean(parcel, 12, accountRequest.typedArrayList);
        SafeParcelWriter.writeInt(parcel, 13, accountRequest.syncBufferSizeBytes);
        SafeParcelWriter.writeBoolean(parcel, 14, accountRequest.connectionCount);
        // The tag is read through getTag() rather than straight from a field.
        SafeParcelWriter.writeString(parcel, 15, accountRequest.getTag(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
