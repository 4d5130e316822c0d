/*
 * Signs request data: the key is decoded from Base64 into a UTF-8 salt, and the data is hashed
 * with that salt by the algorithm given at construction.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a secret followed by its salt with a named MessageDigest, giving lowercase hex.
 */
public class BasicParamSigner extends EncodedParamSigner {
    private final String algorithm;

    public BasicParamSigner(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public String computeSignature(String data, String key) throws NoSuchAlgorithmException {
        // A null key passes a null salt on to the hasher instead of failing.
        String salt = key != null ? new String(Base64.decode(key, Base64.NO_WRAP), StandardCharsets.UTF_8) : null;
        return Hasher.getInstance(algorithm).hash(data, salt);
    }
}
