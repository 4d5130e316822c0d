// Written for the copies that call it: the TLS platform that ConscryptPlatform extends and TrustChainCleaner asks.
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * The platform's own TLS: ALPN through SSLParameters and the default TLS context. Subclasses
 * change what their provider does differently.
 */
public class PlatformProvider {
    /**
     * Cached choice, volatile so a platform stored by one thread is seen fully built by others.
     */
    private static volatile PlatformProvider platform;

    /**
     * Conscrypt's platform when Conscrypt is the first security provider and is available, else
     * this default one. Chosen once.
     */
    public static PlatformProvider get() {
        // Read once into a local so the null check and the return see the same value. With no
        // lock, two first callers may each build a platform; later calls return whichever was
        // stored last.
        PlatformProvider result = platform;
        if (result == null) {
            Provider[] providers = Security.getProviders();
            // Only the top-priority provider is checked; Conscrypt installed lower in the list
            // leaves the default platform in use.
            if (providers.length > 0 && "Conscrypt".equals(providers[0].getName())) {
                result = ConscryptPlatform.create();
            }
            // A null from ConscryptPlatform.create falls back to this default.
            if (result == null) {
                result = new PlatformProvider();
            }
            platform = result;
        }
        return result;
    }

    /** The ALPN names of the protocols; HTTP/1.0 has none and is left out. */
    public static List<String> protocolNames(List<Protocol> protocols) {
        List<String> names = new ArrayList<>();
        for (Protocol protocol : protocols) {
            // Example: HTTP_2, HTTP_1_1 and HTTP_1_0 give h2 and http/1.1.
            if (protocol != Protocol.HTTP_1_0) {
                names.add(protocol.toString());
            }
        }
        return names;
    }

    /**
     * Does nothing by default; the factory is left as it is.
     */
    public void configureSocketFactory(SSLSocketFactory socketFactory) {
    }

    public void configureTlsSocket(SSLSocket sslSocket, String hostName, List<Protocol> protocols) {
        // getSSLParameters returns a copy, so the parameters are read, changed and written back;
        // changes to the copy alone would have no effect.
        SSLParameters parameters = sslSocket.getSSLParameters();
        parameters.setApplicationProtocols(protocolNames(protocols).toArray(new String[0]));
        sslSocket.setSSLParameters(parameters);
    }

    public SSLContext createSslContext() {
        try {
            // Returns an uninitialised context; the caller must init it with its key and trust
            // managers before use.
            return SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("No TLS provider", e);
        }
    }

    /** The protocol that ALPN selected, or null when none was. */
    public String getSelectedProtocol(SSLSocket sslSocket) {
        String protocol = sslSocket.getApplicationProtocol();
        // An empty string means ALPN ran but chose nothing; both it and null come back as null.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }

    /** A cleaner that rebuilds the chain up to a root that the trust manager trusts. */
    public TrustChainCleaner buildCleaner(X509TrustManager trustManager) {
        // The OkHttp cleaner is created once per trust manager and reused by every call of the
        // returned wrapper.
        final CertificateChainCleaner cleaner = CertificateChainCleaner.Companion.get(trustManager);
        return new TrustChainCleaner() {
            @Override
            public List<Certificate> cleanCertificateChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
                // Throws SSLPeerUnverifiedException when no chain to a trusted root can be built.
                return cleaner.clean(chain, hostname);
            }
        };
    }
}
