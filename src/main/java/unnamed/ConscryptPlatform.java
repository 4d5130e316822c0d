/*
 * Adapts TLS setup to the Conscrypt provider when it is present. create returns an instance only
 * if the Conscrypt class loads and reports itself available; otherwise it returns null. Sockets
 * and factories built by Conscrypt get Conscrypt's own engine-socket, hostname, session-ticket and
 * ALPN calls. Anything else falls back to the PlatformProvider behaviour. SSL contexts are built
 * from a fresh Conscrypt provider that supplies its own trust manager.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Protocol;
import org.conscrypt.Conscrypt;

public class ConscryptPlatform extends PlatformProvider {
    private ConscryptPlatform() {
    }

    public static ConscryptPlatform create() {
        try {
            // Probing the class by name first turns a missing library into a null result through
            // ClassNotFoundException, before any Conscrypt method is called.
            Class.forName("org.conscrypt.Conscrypt");
            if (!Conscrypt.isAvailable()) {
                return null;
            }
            return new ConscryptPlatform();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private Provider createSslProvider() {
        return Conscrypt.newProviderBuilder()
                .provideTrustManager()
                .build();
    }

    @Override
    public void configureSocketFactory(SSLSocketFactory socketFactory) {
        if (Conscrypt.isConscrypt(socketFactory)) {
            Conscrypt.setUseEngineSocket(socketFactory, true);
        }
    }

    @Override
    public void configureTlsSocket(SSLSocket sslSocket, String hostName, List<Protocol> protocols) {
        if (Conscrypt.isConscrypt(sslSocket)) {
            if (hostName != null) {
                // Session tickets and the hostname are set only when a host name is given. The
                // ALPN protocol list is set either way.
                Conscrypt.setUseSessionTickets(sslSocket, true);
                Conscrypt.setHostname(sslSocket, hostName);
            }
            String[] names = PlatformProvider.protocolNames(protocols)
                    .toArray(new String[0]);
            Conscrypt.setApplicationProtocols(sslSocket, names);
        } else {
            super.configureTlsSocket(sslSocket, hostName, protocols);
        }
    }

    @Override
    public SSLContext createSslContext() {
        try {
            // TLSv1.3 is requested first, and plain TLS is tried if the provider lacks it. An
            // IllegalStateException is thrown only when both fail, and it carries the first
            // failure as its cause.
            return SSLContext.getInstance("TLSv1.3", createSslProvider());
        } catch (NoSuchAlgorithmException e) {
            try {
                return SSLContext.getInstance("TLS", createSslProvider());
            } catch (NoSuchAlgorithmException e2) {
                throw new IllegalStateException("No TLS provider", e);
            }
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        if (Conscrypt.isConscrypt(sslSocket)) {
            // For Conscrypt sockets, the negotiated ALPN protocol is read from Conscrypt itself.
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        return super.getSelectedProtocol(sslSocket);
    }
}
