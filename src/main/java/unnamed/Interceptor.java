/*
 * Lets an implementation read a chain's request and timeouts, then call proceed to pass a request
 * on and get its response.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;

        int connectTimeoutMillis();

        int readTimeoutMillis();

        int writeTimeoutMillis();
    }
}
