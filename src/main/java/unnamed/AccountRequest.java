/*
 * Serializes an account request as a SafeParcel: an account, an integer mode and a Google sign-in
 * account, tagged with a format version. The public constructor always sets version 2, and
 * writeToParcel writes the four values as numbered fields for the CREATOR to read back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();

    private final int version;
    private final Account account;
    private final int mode;
    private final GoogleSignInAccount signInAccount;

    /**
     * Takes the version as given, so an object rebuilt from a parcel keeps the version it was
     * written with.
     */
    AccountRequest(int version, Account account, int mode, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.mode = mode;
        this.signInAccount = signInAccount;
    }

    public AccountRequest(Account account, int mode, GoogleSignInAccount signInAccount) {
        this(2, account, mode, signInAccount);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int i = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        // Field ids 1 to 4 must match the ids used when reading. Passing false means a null
        // account or sign-in account is left out rather than written as a null field.
        SafeParcelWriter.writeParcelable(dest, 2, account, flags, false);
        SafeParcelWriter.writeInt(dest, 3, mode);
        SafeParcelWriter.writeParcelable(dest, 4, signInAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, i);
    }
}
