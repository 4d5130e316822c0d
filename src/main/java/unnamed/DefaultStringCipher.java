/*
 * The key is derived once in the constructor and used for both directions. Each call builds its
 * own Cipher, so the object holds no per-call state. decrypt reads the IV back from the first 16
 * decoded bytes and treats the rest as cipher text, reversing encrypt's layout.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC with a random IV kept in front of the cipher text, Base64 encoded; null stays null.
 */
public class DefaultStringCipher implements StringCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;

    public DefaultStringCipher() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest("isimplemobile.settings".getBytes(StandardCharsets.UTF_8));
            // The first 16 of the digest's 32 bytes give an AES-128 key.
            key = new SecretKeySpec(digest, 0, 16, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String encrypt(String value) throws Exception {
        if (value == null) {
            return null;
        }
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on each call makes two encryptions of the same text differ.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // For example, a 5-byte text pads to one 16-byte block, so the output holds 32 bytes
        // before Base64.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String value) throws Exception {
        if (value == null) {
            return null;
        }
        byte[] data = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input that decodes to fewer than 16 bytes fails here with an exception.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
