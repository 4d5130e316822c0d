/*
 * Hashes a secret with PBKDF2 using HMAC-SHA512 and a Base64-decoded salt, and returns the derived
 * key as a zero-padded hex string for use as the signature.
 */
package unnamed;

import android.util.Base64;

import java.math.BigInteger;

import org.spongycastle.crypto.PBEParametersGenerator;
import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;

/**
 * A extension of {@link EncodedParamSigner} that hashes a password with a
 * Base64-encoded salt using PBKDF2 with SHA-512 and returns the hash as hex.
 */
public class PasswordHasher extends EncodedParamSigner {

    private String hashPassword(char[] password, byte[] salt) {
        // Uses a fixed 1000 iterations and a 256-byte key, so the result is always 512 hex
        // characters.
        return toHex(deriveKey(password, salt, 1000, 256));
    }

    private byte[] deriveKey(char[] password, byte[] salt, int iterations, int keyLength) {

        SHA512Digest digAlg = new SHA512Digest();
        PKCS5S2ParametersGenerator pGen = new PKCS5S2ParametersGenerator(digAlg);

        pGen.init(
                PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(password),
                salt,
                iterations);

        // generateDerivedParameters takes its length in bits, hence keyLength * 8: 256 bytes
        // become 2048 bits.
        return (((KeyParameter) pGen.generateDerivedParameters(keyLength * 8)).getKey());
    }

    private String toHex(byte[] array) {
        // Signum 1 reads the bytes as unsigned, but leading zero bytes vanish from the hex output,
        // so padding puts them back: {0x00, 0x0f} gives "f", which needs 3 zeros to reach 4
        // digits, giving "000f".
        String hexString = new BigInteger(1, array).toString(16);
        int paddingLength = (array.length * 2) - hexString.length();
        if(paddingLength > 0)
        {
            return String.format("%0"  +paddingLength + "d", 0) + hexString;
        }else{
            return hexString;
        }
    }

    @Override
    public String computeSignature(String secret, String params) {
        // A null params value means an empty salt; secret must not be null.
        byte[] salt = (params != null ? Base64.decode(params, Base64.NO_WRAP) : new byte[0]);
        String result = hashPassword(secret.toCharArray(), salt);
        return result;
    }
}
