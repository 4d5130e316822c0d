/*
 * A client-side binder proxy for the certificates interface named in the constructor. Each method
 * writes its arguments into a request parcel, sends it with a fixed transaction code and reads one
 * result from the reply. The reply is recycled only after its value has been read, because a
 * recycled parcel must not be read again.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleCertificatesApiClient extends BinderProxyBase implements GoogleCertificatesApi {
  GoogleCertificatesApiClient(IBinder binder) {
    super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
  }

  @Override
  public final ClientState getCertificateList(CertificateListRequest request) throws RemoteException {
    Parcel parcel = createRequestParcel();
    ParcelHelper.writeParcelable(parcel, request);
    Parcel reply = transactForResult(6, parcel);
    ClientState clientState = ParcelHelper.readParcelable(reply, ClientState.CREATOR);
    reply.recycle();
    return clientState;
  }

  @Override
  public final boolean verifyCertificate(CertificateRequest request, IObjectWrapper payload) throws RemoteException {
    Parcel parcel = createRequestParcel();
    ParcelHelper.writeParcelable(parcel, request);
    // Arguments go in a fixed order: the request first, then the wrapped payload as a binder
    // interface.
    ParcelHelper.writeStrongInterface(parcel, payload);
    Parcel reply = transactForResult(5, parcel);
    boolean bool = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return bool;
  }

  @Override
  public final boolean checkCertificateAllowlist() throws RemoteException {
    // This call takes no arguments, so the bare request parcel is sent.
    Parcel parcel = transactForResult(7, createRequestParcel());
    boolean bool = ParcelHelper.readBoolean(parcel);
    parcel.recycle();
    return bool;
  }
}
