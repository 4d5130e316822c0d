/*
 * Cleans a certificate chain against an X509TrustManager. The concrete cleaner comes from the
 * current platform through fromTrustManager, and a chain that cannot be cleaned raises
 * SSLPeerUnverifiedException.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class TrustChainCleaner {
    public static TrustChainCleaner fromTrustManager(X509TrustManager trustManager) {
        return PlatformProvider.get().buildCleaner(trustManager);
    }

    public abstract List<Certificate> cleanCertificateChain(List<Certificate> arg1, String arg2) throws SSLPeerUnverifiedException;
}
