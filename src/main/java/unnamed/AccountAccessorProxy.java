/*
 * getAccount sends an empty request under the IAccountAccessor descriptor as transaction 2. It
 * reads a presence flag and then the Account from the reply, and recycles the reply only after the
 * Account has been read.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;

/** Written for AccountAccessor.Stub.asInterface: asks a remote IAccountAccessor for its account. */
final class AccountAccessorProxy extends BinderProxyBase implements AccountAccessor {
    AccountAccessorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public Account getAccount() {
        Parcel reply = transactForResult(2, createRequestParcel());
        // A leading 0 stands for a null account.
        Account account = reply.readInt() == 0 ? null : Account.CREATOR.createFromParcel(reply);
        reply.recycle();
        return account;
    }
}
