package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/**
 * Selects a {@link ConnectionSpec} for a {@link SSLSocket} of an HTTPS connection attempt.
 */
public final class ConnectionSpecSelector {
    private final List<ConnectionSpec> connectionSpecs;
    /**
     * Index of the first spec not yet tried. It only grows, so each spec is applied at most once
     * per selector.
     */
    private int nextModeIndex = 0;
    private boolean isFallback;
    private boolean hasCompatibleFallback;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    private boolean hasCompatibleSpecFrom(SSLSocket socket) {
        for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the next {@link ConnectionSpec} compatible with the supplied {@link SSLSocket} and
     * returns it. Throws {@link UnknownServiceException} if no remaining spec fits the socket.
     */
    public ConnectionSpec selectSpec(SSLSocket socket) throws UnknownServiceException {
        ConnectionSpec spec = null;
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec candidate = connectionSpecs.get(i);
            if (candidate.isCompatible(socket)) {
                spec = candidate;
                // Moving past the chosen spec makes the next call, after a failure, try a later
                // one.
                nextModeIndex = i + 1;
                break;
            }
        }

        if (spec == null) {
            // No remaining spec is supported by the socket.
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback="
                            + isFallback
                            + ", modes="
                            + connectionSpecs
                            + ", supported protocols="
                            + Arrays.toString(socket.getEnabledProtocols()));
        }

        // Runs after the index has advanced, so only later specs count. With specs [A, B] both
        // fitting the socket: choosing A gives true, then choosing B gives false.
        hasCompatibleFallback = hasCompatibleSpecFrom(socket);

        ConnectionBridge.instance.configureSecureSocket(spec, socket, isFallback);

        return spec;
    }

    /**
     * Marks the following attempts as fallbacks and returns whether the failed connection may be
     * retried with another spec.
     */
    public boolean isRecoverable(IOException e) {
        // Set before any check, so later selections are fallbacks even when this returns false.
        isFallback = true;

        // No remaining spec to fall back to.
        if (!hasCompatibleFallback) return false;

        if (e instanceof ProtocolException) return false;

        // This also covers socket timeouts, which are InterruptedIOException subclasses; they are
        // not retried with another spec.
        if (e instanceof InterruptedIOException) return false;

        // Certificate failures won't fix via fallback.
        if (e instanceof SSLHandshakeException
                && e.getCause() instanceof CertificateException) {
            // Any SSLException not excluded here is treated as recoverable; other IOExceptions are
            // not.
            return false;
        }

        // Unverified peers aren't recoverable either.
        if (e instanceof SSLPeerUnverifiedException) return false;

        // Other SSL failures may succeed with another spec.
        return e instanceof SSLHandshakeException || e instanceof SSLProtocolException
                || e instanceof SSLException;
    }
}
