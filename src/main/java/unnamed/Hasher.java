/*
 * Wraps one MessageDigest, chosen at construction and reused by every hash call.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a value with a salt by a named digest ("sha256", "md5", ...), giving lowercase hex.
 */
public class Hasher {
    private final MessageDigest digest;

    private Hasher(MessageDigest digest) {
        this.digest = digest;
    }

    public static Hasher getInstance(String name) throws NoSuchAlgorithmException {
        // Example: "sha256" starts with SHA and has no hyphen, so it becomes "SHA-256"; "SHA-1"
        // and "md5" pass unchanged.
        String algorithm = name.toUpperCase().startsWith("SHA") && !name.contains("-")
                ? "SHA-" + name.substring(3) : name;
        return new Hasher(MessageDigest.getInstance(algorithm));
    }

    public String hash(String value, String salt) {
        // Reset so that no bytes from an earlier call remain in the shared digest.
        digest.reset();
        digest.update(value.getBytes(StandardCharsets.UTF_8));
        // The value bytes come first and the salt bytes follow; a null salt hashes the value
        // alone.
        if (salt != null) {
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // A negative byte is formatted as unsigned, so -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
