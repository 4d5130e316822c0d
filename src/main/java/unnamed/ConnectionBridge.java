/*
 * Abstract bridge declaring hooks over OkHttp internals: adding header lines, applying a
 * ConnectionSpec to an SSL socket, reading a response code, pooling and releasing connections,
 * comparing addresses and wrapping IO failures. It holds no logic of its own. Every behaviour
 * comes from a concrete subclass stored in the static instance field.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.connection.RouteDatabase;

public abstract class ConnectionBridge {
    /**
     * Shared by all callers through static access. It stays null until some code assigns an
     * implementation.
     */
    public static ConnectionBridge instance;

    public abstract void addHeaderLine(Headers.Builder builder, String line);

    public abstract void addHeader(Headers.Builder builder, String name, String value);

    public abstract void configureSecureSocket(ConnectionSpec tlsConfiguration, SSLSocket sslSocket,
                                               boolean isFallback);

    public abstract int getCode(Response.Builder responseBuilder);

    public abstract boolean releaseIfIdle(ConnectionPool connectionPool, Connection connection);

    public abstract Socket getSocket(ConnectionPool pool, Address address, Exchange streamAllocation);

    public abstract boolean equalsAddress(Address a, Address b);

    public abstract Connection getConnection(
            ConnectionPool pool, Address address, Exchange streamAllocation, Callback route);

    public abstract RouteDatabase getRouteDatabase(ConnectionPool connectionPool);

    public abstract void putConnection(ConnectionPool pool, Connection connection);

    public abstract IOException wrapFailure(Expression message, IOException cause);
}
