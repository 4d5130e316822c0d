/*
 * Adapts a raw key for computeSignature: the key's UTF-8 bytes are Base64-encoded without line
 * breaks, and an empty or null key is passed on as null.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

/** Передаёт в {@link #computeSignature} ключ, закодированный в Base64. */
public abstract class EncodedParamSigner {
   
    public String computeEncoded(String data, String key) throws NoSuchAlgorithmException {
        return this.computeSignature(data,
                TextUtils.isEmpty(key) ? null : Base64.encodeToString(key.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
    }

    /**
     * Receives a null key whenever computeEncoded was given an empty or null key.
     */
    public abstract String computeSignature(String data, String key) throws NoSuchAlgorithmException;
}
