package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Subclasses give the endpoint and set up the connection; path and body start null until set.
 */
public abstract class HttpRequestTemplate {
    private String path;
    private String body;

    public abstract String getEndpoint();

    public String getPath() {
        return path;
    }

    public String getBody() {
        return body;
    }

    public abstract void configureConnection(HttpURLConnection content) throws IOException;

    public void setPath(String path){
        this.path = path;
    }

    public void setBody(String body){
        this.body = body;
    }
}
