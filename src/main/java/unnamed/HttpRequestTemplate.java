package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Subclasses give the body and set up the connection; method and URL start null until set.
 */
public abstract class HttpRequestTemplate {
    private String method;
    private String url;

    public abstract String getBody();

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public abstract void configureConnection(HttpURLConnection content) throws IOException;

    public void setMethod(String method){
        this.method = method;
    }

    public void setUrl(String url){
        this.url = url;
    }
}
