/*
 * Builds the "SPIN Digest" authorization header for a device-bound login. The constructor derives
 * ha1 from user, realm and a salted password hash and requires a device id. It sets an initial
 * header with only the user, device id and optional session id. buildAuthorization then replaces
 * it per request with realm, nonce, URI, qop, nonce count, response and cnonce. A non-empty system
 * user is used instead of the user name in both ha1 and the headers.
 */
package unnamed;

import android.text.TextUtils;

import com.renteto.isimplemobile.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SpinDigestAuth extends DigestAuth {
  protected String deviceId;
  protected String deviceName;
  private String systemUser;

  public SpinDigestAuth(
      String sysUser, String userName, String deviceId, String deviceName) throws ApiException2 {
    // With no password computeHa1 returns null, so this form gives no ha1 and only the initial
    // header.
    this(sysUser, userName, deviceId, deviceName, null, null, null, null, null, null);
  }

  public SpinDigestAuth(
      String sysUser,
      String userName,
      String deviceId,
      String deviceName,
      String password,
      String salt,
      String algorithm,
      String realm,
      String nonce,
      String qop) throws ApiException2 {
    super(userName, password, realm, nonce, qop, salt, algorithm);

    // Must precede computeHa1, which reads systemUser.
    this.systemUser = sysUser;
    this.ha1 = computeHa1(userName, password, realm, salt, algorithm);

    // Checked after ha1 is computed, so an empty device id fails even with a valid password.
    if (TextUtils.isEmpty(deviceId)) {
      throw new ApiException2("Ошибка авторизации");
    }

    this.deviceId = deviceId;
    this.deviceName = deviceName;

    this.header = buildInitialHeader();
  }

  private String buildInitialHeader() {
    try {
      List<String> tokens = new ArrayList<String>();
      // Names are URL-encoded as UTF-8, while device and session ids go in as they are. Example:
      // user "a b@c" with device "d1" gives SPIN Digest username="a+b%40c", deviceid="d1".
      String userTok = !TextUtils.isEmpty(this.systemUser)
          ? String.format("sysuser=\"%s\"", URLEncoder.encode(this.systemUser, "utf-8"))
          : String.format("username=\"%s\"", URLEncoder.encode(this.username, "utf-8"));
      tokens.add(userTok);
      tokens.add(String.format("deviceid=\"%s\"", this.deviceId));

      String sessionId = MyApplication.getInstance().getSessionId();
      if(!TextUtils.isEmpty(sessionId)) {
        tokens.add(String.format("sessionid=\"%s\"", sessionId));
      }

      return "SPIN Digest " + TextUtils.join(", ", tokens);
    } catch (UnsupportedEncodingException e) {
      return null;
    }
  }

  @Override
  protected String computeHa1(String user, String pass, String realm, String... extras)
      throws ApiException2 {
    // The extras must be exactly salt and algorithm, in that order, or no hash is produced.
    if (extras == null || extras.length != 2) {
      return null;
    }

    String salt = extras[0];
    String algorithm = extras[1];
    // A password needs both salt and algorithm. Without a password a missing salt is allowed,
    // and the algorithm defaults to md5.
    if (pass != null && (salt == null || algorithm == null)) {
      throw new ApiException2("Ошибка авторизации.");
    }
    algorithm = algorithm == null ? "md5" : algorithm;

    try {
      if (TextUtils.isEmpty(pass)) {
        return null;
      }

      String theUser = !TextUtils.isEmpty(this.systemUser)
          ? this.systemUser
          : user;
      // The password is first hashed with the salt by the named algorithm. The final ha1 is md5
      // of "user:realm:hashedPass", hex-encoded.
      pass = PasswordHasherFactory.forAlgorithm(algorithm).computeEncoded(pass, salt);
      // Example: user "u", realm "r" and hashed password "h" give the hex md5 of "u:r:h". getBytes
      // uses the default charset.
      String data = theUser + ":" + realm + ":" + pass;
      MessageDigest digester = MessageDigest.getInstance("md5");
      data = HexUtils.toHex(digester.digest(data.getBytes()));

      return data;
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  protected String getAuthScheme() {
    return "SPIN Digest ";
  }

  @Override
  public void buildAuthorization(final String uri, final String method) {
    // Incremented before the header is built, so nc counts this request.
    nonceCount++;

    List<String> tokens = new ArrayList<String>();

    // If encoding fails, the user token is left out and the rest of the header is still built.
    try {
      String userTok = !TextUtils.isEmpty(this.systemUser)
          ? String.format("sysuser=\"%s\"", URLEncoder.encode(this.systemUser, "utf-8"))
          : String.format("username=\"%s\"", URLEncoder.encode(this.username, "utf-8"));
      tokens.add(userTok);
    } catch (UnsupportedEncodingException e) {
    }
    tokens.add(String.format("deviceid=\"%s\"", this.deviceId));
    // A null device name is formatted as the text null.
    tokens.add(String.format("device_name=\"%s\"", this.deviceName));
    tokens.add(String.format("realm=\"%s\"", this.realm));
    tokens.add(String.format("nonce=\"%s\"", this.nonce));
    tokens.add(String.format("uri=\"%s\"", uri));
    tokens.add(String.format("qop=\"%s\"", this.qop));
    tokens.add(String.format("nc=\"%s\"", getNonceCountHex()));

    // The same cnonce feeds computeResponse and the header, so the response can be recomputed from
    // the header.
    String cnonce = generateCnonce();
    String response = computeResponse(cnonce, uri, method);
    tokens.add(String.format("response=\"%s\"", response));
    tokens.add(String.format("cnonce=\"%s\"", cnonce));

    String sessionId = MyApplication.getInstance().getSessionId();
    if(!TextUtils.isEmpty(sessionId)) {
      tokens.add(String.format("sessionid=\"%s\"", sessionId));
    }

    this.header = new StringBuilder(getAuthScheme()).append(TextUtils.join(", ", tokens)).toString();
  }
}
