/*
 * Sends one HTTP request and turns the reply into a ServerResponse. execute opens a connection
 * without authorization, and open applies the URL, method, User-Agent and the request's own
 * settings and body. readResponse then picks the stream by status, reads it as UTF-8 text, parses
 * session flags from a JSON object body and sets the result class and raw text.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ServerResponse;
import com.renteto.isimplemobile.model.ServerResponseResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's HTTP transport for public requests (no authorization), on HttpURLConnection: sends a
 * request as ApiClient built it and returns status, body and session flags as a ServerResponse.
 * The client key and the https flag are taken as MyApplication passes them; plain
 * HttpURLConnection needs neither.
 */
public class SmsClient implements Callback {
    /**
     * One Gson instance is shared by all clients for parsing bodies.
     */
    private static final Gson GSON = new Gson();

    public SmsClient(Context context, String clientKey, boolean https) {
    }

    @Override
    public ServerResponse execute(HttpRequestTemplate request) throws Exception {
        // A null authorization sends no Authorization header.
        return readResponse(open(request, null));
    }

    /**
     * Opens the request's URL (getUrl) with its method (getMethod), the app's User-Agent and the
     * given Authorization, then lets the request set its content type and write its body.
     */
    protected HttpURLConnection open(HttpRequestTemplate request, String authorization) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setRequestMethod(request.getMethod());
        connection.setRequestProperty("User-Agent", MyApplication.USER_AGENT);
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        // The request may write its body here, so the properties set above must come first;
        // HttpURLConnection refuses new request properties once connected.
        request.configureConnection(connection);
        return connection;
    }

    /**
     * 2xx is OK, 4xx and 5xx are ERROR, anything else UNKNOWN. The session flags (pinExpired,
     * passwordExpired, needValidKey, unblockTime, leftAttempts) are read from the top level of a
     * JSON object body.
     */
    protected static ServerResponse readResponse(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        // Error statuses carry their body in the error stream; getErrorStream may return null,
        // which gives empty text.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String text = in != null ? readText(in) : "";

        ServerResponse response = null;
        // Only a body that starts with { after trimming is parsed; arrays, HTML or empty text skip
        // Gson and leave every flag unset.
        if (text.trim().startsWith("{")) {
            try {
                response = GSON.fromJson(text, ServerResponse.class);
            } catch (JsonParseException ignored) {
                // a body whose keys do not fit the flags carries no flags
            }
        }
        if (response == null) {
            response = new ServerResponse();
        }
        // Examples: 204 gives OK, 302 gives UNKNOWN, 404 and 503 give ERROR; a status of -1 from
        // an invalid reply also gives UNKNOWN.
        response.setResult(status / 100 == 2 ? ServerResponseResult.OK
                : status >= 400 ? ServerResponseResult.ERROR : ServerResponseResult.UNKNOWN);
        response.setText(text);
        return response;
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 only after all bytes are read, so a character split across two
            // reads stays whole; the try block closes the stream.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
