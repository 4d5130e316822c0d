/*
 * Binder interface of a remote certificate service: it fetches a certificate list for a request,
 * verifies a certificate with a wrapped payload, and checks an allowlist. Each call throws
 * RemoteException when the remote side fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Written for GoogleCertificatesApiClient: the certificate service's calls. */
public interface GoogleCertificatesApi extends IInterface {
    ClientState getCertificateList(CertificateListRequest request) throws RemoteException;

    boolean verifyCertificate(CertificateRequest request, IObjectWrapper payload) throws RemoteException;

    boolean checkCertificateAllowlist() throws RemoteException;
}
