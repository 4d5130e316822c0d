/*
 * Interceptor that opens a new stream on the chain's stream allocation and proceeds with the
 * unchanged request on that stream and its connection. It passes the held OkHttpClient, the chain
 * and a flag that is true for any method but GET.
 */
package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkInterceptor implements Interceptor {
    public final OkHttpClient tokenProvider;

    public NetworkInterceptor(OkHttpClient authProvider) {
        this.tokenProvider = authProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Assumes the chain is a RealInterceptorChain. Any other chain throws ClassCastException.
        RealInterceptorChain httpChain = (RealInterceptorChain) chain;
        Request request = httpChain.request();
        StreamAllocation exchange = httpChain.streamAllocation();
        // The comparison is case-sensitive: "POST" or "get" give true, and only "GET" gives false.
        return httpChain.proceed(request, exchange, exchange.newStream(this.tokenProvider, chain, !request.method().equals("GET")), exchange.connection());
    }
}
