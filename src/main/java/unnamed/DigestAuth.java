/*
 * Builds the value of an HTTP Digest Authorization header. The constructor keeps the username,
 * realm, nonce and qop, and it computes ha1 once as the MD5 hex of username:realm:password. Each
 * buildAuthorization call increments nonceCount and draws a fresh cnonce. It then computes the
 * response from ha1, the nonce fields and MD5(method:uri), and stores the joined header in the
 * header field. getHeader returns null until buildAuthorization has run at least once.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class DigestAuth {
    protected String ha1;
    protected String qop;
    protected String realm;
    protected String nonce;
    protected String username;
    /**
     * Starts at 0 and is incremented before a header is built, so the first header carries nc
     * 00000001.
     */
    protected int nonceCount = 0;
    protected String header;

    public DigestAuth(String username) throws ApiException2 {
        this(username, null, null, null, null, new String[0]);
    }

    public DigestAuth(String username, String password, String realm,
                      String nonce, String qop, String... hostKey) throws ApiException2 {

        this.username = username;
        this.realm = realm;
        this.nonce = nonce;
        this.qop = qop;

        this.ha1 = computeHa1(username, password, realm, hostKey);
    }

    /**
     * The result is MD5hex(ha1:nonce:nc:cnonce:qop:ha2), where ha2 is MD5hex(method:uri). It reads
     * the current nonceCount, so it must run after that count is incremented. It returns null if
     * MD5 is unavailable.
     */
    protected String computeResponse(String cnonce, String uri, String method) {
        StringBuilder sb = new StringBuilder(this.ha1);
        sb.append(":").append(nonce)
                .append(":").append(getNonceCountHex())
                .append(":").append(cnonce)
                .append(":").append(qop);

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            String ha2 = HexUtils.toHex(md.digest((method + ":" + uri).getBytes()));
            sb.append(":").append(ha2);
            md.reset();

            return HexUtils.toHex(md.digest(sb.toString().getBytes()));
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
    }

    protected String computeHa1(String username, String password, String realm, String... hostKey) throws ApiException2 {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            return HexUtils.toHex(md.digest((username + ":" + realm + ":" + password).getBytes()));
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
    }

    /**
     * Hashes 128 random bytes with MD5, giving a 32-character hex cnonce.
     */
    protected String generateCnonce() {
        byte[] bytes = new byte[128];
        new SecureRandom().nextBytes(bytes);

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            return HexUtils.toHex(md.digest(bytes));
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }

    }

    public String getHeaderName() {
        return "Authorization";
    }

    public String getHeader() {
        return this.header;
    }

    protected String getAuthScheme() {
        return "Digest ";
    }

    /**
     * Left-pads the hex count to eight digits. For example, a count of 26 gives "1a", and
     * "00000000".substring(2) + "1a" gives "0000001a".
     */
    protected String getNonceCountHex() {
        String s = Long.toHexString(this.nonceCount);

        return "00000000".substring(s.length()) + s;
    }

    /**
     * The count is incremented first, so the nc field and the response hash both use the same new
     * value.
     */
    public void buildAuthorization(String uri, String method) {
        this.nonceCount++;

        List<String> components = new ArrayList<>();
        try {
            // The username is URL-encoded as UTF-8. If that encoding throws, the username field is
            // left out of the header.
            components.add(String.format("username=\"%s\"", URLEncoder.encode(this.username, "utf-8")));
        } catch (UnsupportedEncodingException ignored) {
        }
        components.add(String.format("realm=\"%s\"", this.realm));
        components.add(String.format("nonce=\"%s\"", this.nonce));
        components.add(String.format("uri=\"%s\"", uri));
        components.add(String.format("qop=\"%s\"", this.qop));
        components.add(String.format("nc=\"%s\"", getNonceCountHex()));

        // One cnonce is generated and used both inside the response hash and in the cnonce field,
        // so the two always match.
        String cnonce = generateCnonce();
        components.add(String.format("response=\"%s\"", computeResponse(cnonce, uri, method)));
        components.add(String.format("cnonce=\"%s\"", cnonce));

        StringBuilder sb = new StringBuilder();
        // The scheme string ends with a space, which separates it from the first comma-joined
        // field.
        sb.append(getAuthScheme())
                .append(TextUtils.join(", ", components));

        this.header = sb.toString();
    }
}
