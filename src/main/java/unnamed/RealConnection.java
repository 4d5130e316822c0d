/*
 * Extends okhttp's Connection with one query; implementations answer whether streams share the
 * connection.
 */
package unnamed;

import okhttp3.Connection;

// Written for NetworkInterceptor and ServerCallInterceptor (okhttp 3 interceptor copies): a
// connection that tells whether it carries several streams at once.
public interface RealConnection extends Connection {
    boolean isMultiplexed();
}
