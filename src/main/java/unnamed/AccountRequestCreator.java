/*
 * Rebuilds an AccountRequest from a SafeParcel. It reads the object header to learn where the
 * object ends, then loops over field headers and dispatches on each field id. The collected values
 * go to the constructor.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an AccountRequest from the fields its writeToParcel writes (1 version, 2 account, 3 mode,
 * 4 sign-in account); unknown fields are skipped.
 */
public final class AccountRequestCreator implements Parcelable.Creator<AccountRequest> {
    @Override
    public AccountRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand when a field is absent: 0 for version and mode, null for both
        // accounts.
        int version = 0;
        Account account = null;
        int mode = 0;
        GoogleSignInAccount signInAccount = null;
        // The loop stops at the end offset from the header, so data after this object in an outer
        // parcel is left unread.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If a field id repeats, the later value overwrites the earlier one.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    mode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd throws if reading overran the end offset, so a malformed parcel fails
        // instead of yielding a request.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountRequest(version, account, mode, signInAccount);
    }

    @Override
    public AccountRequest[] newArray(int size) {
        return new AccountRequest[size];
    }
}
