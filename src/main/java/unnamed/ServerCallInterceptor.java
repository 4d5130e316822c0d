/*
 * Performs the HTTP exchange at the end of the interceptor chain. It writes the request headers
 * and, if allowed, the body, then reads the response headers and attaches a body stream. The chain
 * must be a RealInterceptorChain that supplies the codec, stream allocation and connection. Event
 * listener callbacks mark each phase, and Expect: 100-continue and interim 100 responses are
 * handled before the final response is built.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpMethod;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Last interceptor in the chain: writes the request to the server and reads
 * its response.
 */
public final class ServerCallInterceptor implements Interceptor {
    /**
     * When true, a 101 response gets an empty body instead of a stream from the codec.
     */
    private final boolean expectContinue;

    public ServerCallInterceptor(boolean expectContinue) {
        this.expectContinue = expectContinue;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        HttpCodec httpCodec = realChain.httpStream();
        StreamAllocation exchange = realChain.streamAllocation();
        RealConnection connection = (RealConnection) realChain.connection();

        Request request = realChain.request();

        // Taken before the headers are written; it becomes sentRequestAtMillis on the response.
        long sentRequestMillis = System.currentTimeMillis();

        realChain.eventListener().requestHeadersStart(realChain.call());
        httpCodec.writeRequestHeaders(request);
        realChain.eventListener().requestHeadersEnd(realChain.call(), request);

        Response.Builder responseBuilder = null;
        if (HttpMethod.permitsRequestBody(request.method()) && request.body() != null) {
            // With Expect: 100-continue, the headers are flushed and the response headers are read
            // before any body is sent.
            if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                httpCodec.flushRequest();
                realChain.eventListener().responseHeadersStart(realChain.call());
                responseBuilder = httpCodec.readResponseHeaders(true);
            }

            // The body is written only if no early response was read; CountingSink tallies its
            // bytes for requestBodyEnd.
            if (responseBuilder == null) {
                realChain.eventListener().requestBodyStart(realChain.call());
                long contentLength = request.body().contentLength();
                CountingSink requestBodyOut =
                        new CountingSink(httpCodec.createRequestBody(request, contentLength));
                BufferedSink bufferedRequestBody = Okio.buffer(requestBodyOut);
                request.body().writeTo(bufferedRequestBody);
                bufferedRequestBody.close();
                realChain.eventListener().requestBodyEnd(realChain.call(), requestBodyOut.bytesWritten);
            } else if (!connection.isMultiplexed()) {
                exchange.noNewStreams();
            }
        }

        httpCodec.finishRequest();

        if (responseBuilder == null) {
            realChain.eventListener().responseHeadersStart(realChain.call());
            responseBuilder = httpCodec.readResponseHeaders(false);
        }

        Response response = responseBuilder
                .request(request)
                .handshake(exchange.connection().handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build();

        int code = response.code();
        // An interim 100 is dropped, and the next headers become the real response; only one is
        // skipped.
        if (code == 100) {
            responseBuilder = httpCodec.readResponseHeaders(false);

            response = responseBuilder
                    .request(request)
                    .handshake(exchange.connection().handshake())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build();

            code = response.code();
        }

        realChain.eventListener().responseHeadersEnd(realChain.call(), response);

        Response.Builder builder;
        if (expectContinue && code == 101) {
            builder = response.newBuilder().body(Util.EMPTY_RESPONSE);
        } else {
            builder = response.newBuilder().body(httpCodec.openResponseBody(response));
        }

        response = builder.build();

        // Connection: close on either the request or the response stops new streams on this
        // connection.
        if ("close".equalsIgnoreCase(
                response.request().header("Connection"))
                || "close".equalsIgnoreCase(response.header("Connection"))) {
            exchange.noNewStreams();
        }

        // A 204 or 205 must carry no body: Content-Length 12 throws, while -1 (unknown) passes.
        if ((code == 204 || code == 205)
                && response.body().contentLength() > 0) {
            throw new ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: "
                            + response.body().contentLength());
        }

        return response;
    }

    /**
     * Forwards each write to the codec's request sink and adds byteCount afterwards, so a failed
     * write is not counted.
     */
    static final class CountingSink extends ForwardingSink {
        long bytesWritten;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
        }
    }
}
