/*
 * Holds the fields of a service request without changing them. The constructor stores each
 * argument in a final field. Only the tag is private, behind getTag; the other fields are read
 * directly within the package.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

/**
 * A request for a service, read by AccountRequestCreator2 and written by its
 * writeAccountRequest: the service's id and versions, the caller's name, binder, scopes, extras,
 * account and features.
 */
public final class AccountRequest2 {
    final int version;
    final int serviceId;
    final int clientVersion;
    final String name;
    final IBinder binder;
    final Scope[] scopes;
    final Bundle extras;
    final Account account;
    final Feature[] maximalFeatures;
    final Feature[] minimalFeatures;
    final boolean typedArrayList;
    final int syncBufferSizeBytes;
    final boolean connectionCount;
    private final String tag;

    /**
     * The arrays, the Bundle and the binder are stored by reference, not copied, so later changes
     * the caller makes to them show through.
     */
    AccountRequest2(int version, int serviceId, int clientVersion, String name, IBinder binder, Scope[] scopes,
                    Bundle extras, Account account, Feature[] maximalFeatures, Feature[] minimalFeatures,
                    boolean typedArrayList, int syncBufferSizeBytes, boolean connectionCount, String tag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.name = name;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.maximalFeatures = maximalFeatures;
        this.minimalFeatures = minimalFeatures;
        this.typedArrayList = typedArrayList;
        this.syncBufferSizeBytes = syncBufferSizeBytes;
        this.connectionCount = connectionCount;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
