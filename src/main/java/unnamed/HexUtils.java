/*
 * Encodes each byte as two lowercase characters into a builder sized in advance.
 */
package unnamed;

/**
 * Lowercase hex of a byte array, as the digest headers and salts use it.
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift removes sign extension, so byte -1 gives 15 for both
            // nibbles, that is "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
