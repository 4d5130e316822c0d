/*
 * Hashes data with the decoded key as salt, then appends that salt to the digest before Base64
 * encoding, so a verifier can split the salt back off.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The LDAP salted SHA scheme: Base64 of SHA-1(secret + salt) followed by the salt bytes.
 */
public class LdapShaParamSigner extends EncodedParamSigner {
    @Override
    public String computeSignature(String data, String key) throws NoSuchAlgorithmException {
        // A null key gives an empty salt, so the output is plain SHA-1 of data: 20 bytes, or 28
        // Base64 characters.
        byte[] salt = key != null ? Base64.decode(key, Base64.NO_WRAP) : new byte[0];
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        sha.update(data.getBytes(StandardCharsets.UTF_8));
        sha.update(salt);
        byte[] digest = sha.digest();
        // Example: a 4-byte salt gives 24 bytes, encoded as 32 characters with no line breaks.
        byte[] out = new byte[digest.length + salt.length];
        System.arraycopy(digest, 0, out, 0, digest.length);
        System.arraycopy(salt, 0, out, digest.length, salt.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
