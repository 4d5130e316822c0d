/*
 * Extends Interceptor.Chain with accessors for the call's stream allocation, codec, connection,
 * event listener and call. A proceed overload takes all three parts explicitly, so an interceptor
 * can pass them on.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Request;
import okhttp3.Response;

// Written for NetworkInterceptor and ServerCallInterceptor (okhttp 3 interceptor copies): the chain
// that carries the call's stream allocation, codec and connection to the next interceptor.
public interface RealInterceptorChain extends Interceptor.Chain {
    HttpCodec httpStream();

    StreamAllocation streamAllocation();

    Connection connection();

    EventListener eventListener();

    Call call();

    Response proceed(Request request, StreamAllocation streamAllocation, HttpCodec httpCodec,
                     RealConnection connection) throws IOException;
}
