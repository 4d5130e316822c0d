/*
 * Builds an SP Digest authorization header. The constructor sets an initial header that carries
 * only the URL-encoded username. computeHa1 derives an MD5 HA1 from the username, the realm and a
 * salted password hash made by the algorithm that PasswordHasherFactory selects. computeHa1
 * expects exactly two extras, salt then algorithm.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestAuthHeader extends DigestAuth {
    public DigestAuthHeader(String username) throws ApiException2 {
        // Username-only form in which every other value is null; computeHa1 would then return null
        // because the password is empty.
        this(username, null, null, null, null, null, null);
    }

    public DigestAuthHeader(String username, String password, String salt, String algorithm, String realm, String nonce, String qop) throws ApiException2 {
        super(username, password, realm, nonce, qop, salt, algorithm);
        header = buildUsernameHeader();
    }

    private String buildUsernameHeader() {
        try {
            // URLEncoder turns spaces into plus signs and escapes reserved characters before the
            // name is quoted in the header.
            String username = URLEncoder.encode(this.username, "utf-8");
            return "SP Digest username=\"" + username + "\"";
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected String computeHa1(String username, String password, String realm, String... extras) throws ApiException2 {
        // Any extras count other than exactly two returns null instead of a hash.
        if (extras == null || extras.length != 2) {
            return null;
        }
        String salt = extras[0];
        String algorithm = extras[1];
        // A password without a salt or an algorithm is an authorization error; with no password
        // this check passes and null is returned just below.
        if (password != null && (salt == null || algorithm == null)) {
            throw new ApiException2("Ошибка авторизации.");
        }
        if (TextUtils.isEmpty(password)) {
            return null;
        }
        try {
            // The MD5 input is username:realm:hashed password, with the password hashed by the
            // chosen algorithm using the salt.
            String toHash = username + ":" + realm + ":" + PasswordHasherFactory.forAlgorithm(algorithm).computeEncoded(password, salt);
            // MD5 of the string's platform-default-charset bytes, returned as hex.
            return HexUtils.toHex(MessageDigest.getInstance("md5").digest(toHash.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected String getAuthScheme() {
        return "SP Digest ";
    }
}
