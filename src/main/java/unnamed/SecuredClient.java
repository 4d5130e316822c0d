/*
 * Sends HTTP requests under a digest scheme and keeps the answer between calls. execute opens a
 * connection with the current header and answers each 401 that carries a nonce by building a new
 * DigestAuth from it and resending. A response still refused after that is checked for the PIN
 * registration code. The auth and challenged fields carry state from one request to the next.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renteto.isimplemobile.model.ServerResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's HTTP transport for secured requests. The shared instance only makes the clients that
 * authorize: createPasswordAuth ("SP Digest", DigestAuthHeader) and createPinAuth ("SPIN Digest",
 * SpinDigestAuth). Such a client first sends the initial header; a 401 with a digest challenge
 * (realm, nonce, qop, salt, algorithm) is answered and the request sent again, and the answered
 * challenge signs the client's later requests until the server challenges again.
 */
public class SecuredClient extends SmsClient {
    /**
     * Matches one key=value pair: group 2 holds a quoted value and group 3 a bare token. For
     * example, realm="bank", qop=auth gives realm to bank and qop to auth.
     */
    private static final Pattern PARAM = Pattern.compile("([A-Za-z_]+)\\s*=\\s*(?:\"([^\"]*)\"|([^,\\s]*))");
    /** Fresh challenges answered for one request at most (the second one for an expired nonce). */
    private static final int MAX_CHALLENGES = 2;

    private final Context context;
    private final String clientKey;
    private final boolean https;

    private final boolean pinAuth;
    private final String userId;
    private final String login;
    /**
     * The password or the PIN, depending on the factory; null on the instance made by the public
     * constructor.
     */
    private final String secret;
    private final String deviceId;
    private final String deviceModel;

    /**
     * Created on the first execute, replaced by each answered challenge, and reused for later
     * requests.
     */
    private DigestAuth auth;
    /**
     * Once true, every later request rebuilds the header for its own uri and method before it is
     * sent.
     */
    private boolean challenged;

    public SecuredClient(Context context, String clientKey, boolean https) {
        this(context, clientKey, https, false, null, null, null, null, null);
    }

    private SecuredClient(Context context, String clientKey, boolean https, boolean pinAuth, String userId,
                          String login, String secret, String deviceId, String deviceModel) {
        super(context, clientKey, https);
        this.context = context;
        this.clientKey = clientKey;
        this.https = https;
        this.pinAuth = pinAuth;
        this.userId = userId;
        this.login = login;
        this.secret = secret;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
    }

    public SecuredClient createPasswordAuth(String login, String password) {
        return new SecuredClient(context, clientKey, https, false, null, login, password, null, null);
    }

    public SecuredClient createPinAuth(String userId, String login, String pin, String deviceId, String deviceModel) {
        return new SecuredClient(context, clientKey, https, true, userId, login, pin, deviceId, deviceModel);
    }

    /**
     * Synchronized because auth and challenged are read and replaced across the whole exchange.
     */
    @Override
    public synchronized ServerResponse execute(HttpRequestTemplate request) throws Exception {
        // getFile keeps the path and the query, the part of the address that the header is built
        // over.
        String uri = new URL(request.getUrl()).getFile();
        String method = request.getMethod();
        if (auth == null) {
            auth = pinAuth ? new SpinDigestAuth(userId, login, deviceId, deviceModel)
                    : new DigestAuthHeader(login);
        }
        if (challenged) {
            auth.buildAuthorization(uri, method);
        }
        HttpURLConnection connection = open(request, auth.getHeader());

        // Example: a first 401 is answered, a second 401 with a fresh nonce is answered again, and
        // a third 401 leaves the loop and is read as is.
        for (int i = 0; i < MAX_CHALLENGES && connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED; i++) {
            Map<String, String> challenge = parseChallenge(connection.getHeaderField("WWW-Authenticate"));
            // A 401 without a nonce is not a digest challenge; its connection is read below.
            if (challenge.get("nonce") == null) {
                break;
            }
            connection.disconnect();
            auth = answer(challenge);
            challenged = true;
            auth.buildAuthorization(uri, method);
            connection = open(request, auth.getHeader());
        }

        ServerResponse response = readResponse(connection);
        // Only a response still refused after the loop is checked for the PIN error.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            checkPinRegistration(response.getText());
        }
        return response;
    }

    private DigestAuth answer(Map<String, String> c) throws ApiException2 {
        if (pinAuth) {
            return new SpinDigestAuth(userId, login, deviceId, deviceModel, secret,
                    c.get("salt"), c.get("algorithm"), c.get("realm"), c.get("nonce"), c.get("qop"));
        }
        return new DigestAuthHeader(login, secret,
                c.get("salt"), c.get("algorithm"), c.get("realm"), c.get("nonce"), c.get("qop"));
    }

    /**
     * The parameters of a "SP Digest ..." / "SPIN Digest ..." challenge; empty without one.
     */
    private static Map<String, String> parseChallenge(String header) {
        Map<String, String> params = new HashMap<>();
        // Searching for "Digest " covers both scheme names; a null header, or one without it,
        // gives an empty map.
        int start = header != null ? header.indexOf("Digest ") : -1;
        if (start >= 0) {
            Matcher m = PARAM.matcher(header.substring(start + "Digest ".length()));
            while (m.find()) {
                // Keys are lowercased, so lowercase lookups match any case the server sends; a
                // repeated key keeps its last value.
                params.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
            }
        }
        return params;
    }

    /**
     * A refused PIN session (error code 10003: the device's PIN is not registered) is thrown as
     * ApiException2, which ApiClient turns into "PIN re-registration required".
     */
    private static void checkPinRegistration(String text) throws ApiException2 {
        JsonElement code = null;
        try {
            // Throws for text that is not JSON or not an object; a missing errorCode leaves code
            // null.
            code = new JsonParser().parse(text).getAsJsonObject().get("errorCode");
        } catch (RuntimeException ignored) {
            // not a JSON object: an ordinary 401, left to ApiClient
        }
        // Comparing as a string accepts the code whether it is sent as a number or as text.
        if (code != null && code.isJsonPrimitive() && "10003".equals(code.getAsString())) {
            throw new ApiException2("Требуется повторная регистрация ПИН-кода", 10003);
        }
    }
}
