/*
 * Contract for one request/response exchange over a stream. It writes headers, gives a sink for a
 * body of the stated contentLength, flushes and finishes, then reads the response headers and
 * opens the body. Every step can fail with IOException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Sink;

// Written for ServerCallInterceptor (okhttp 3 interceptor copy): writes one request and reads its
// response on a stream.
public interface HttpCodec {
    void writeRequestHeaders(Request request) throws IOException;

    Sink createRequestBody(Request request, long contentLength) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    // Null when expectContinue is set and the server asks for the body (100 Continue).
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    ResponseBody openResponseBody(Response response) throws IOException;
}
