/*
 * Declares how a call gets a codec for its streams (newStream), reads the connection it holds, and
 * closes that connection to further streams.
 */
package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;

// Written for NetworkInterceptor and ServerCallInterceptor (okhttp 3 interceptor copies): finds a
// connection for one call and opens its streams.
public interface StreamAllocation {
    HttpCodec newStream(OkHttpClient client, Interceptor.Chain chain, boolean doExtensiveHealthChecks)
            throws IOException;

    RealConnection connection();

    // Lets no new stream be opened on the current connection.
    void noNewStreams();
}
