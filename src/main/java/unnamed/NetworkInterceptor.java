package unnamed;

import java.io.IOException;

public final class NetworkInterceptor implements Interceptor {
    public final AuthProvider tokenProvider;

    public NetworkInterceptor(AuthProvider authProvider) {
        this.tokenProvider = authProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Assumes the chain is an HttpChain. Any other chain throws ClassCastException.
        HttpChain httpChain = (HttpChain) chain;
        HttpRequest request = httpChain.request();
        ConnectionExchange exchange = httpChain.exchange();
        // Leaves the request itself unchanged. It only supplies a codec built with the token
        // provider, plus a flag that is true for every method except GET.
        return httpChain.proceed(request, exchange, exchange.newCodec(this.tokenProvider, chain, !request.method().equals("GET")), exchange.connection());
    }
}
