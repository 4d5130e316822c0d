/*
 * Two string transforms, each declared to throw any Exception to its caller.
 */
package unnamed;

/**
 * Encrypts the values that the app keeps in its preferences.
 */
public interface StringCipher {
    String encrypt(String value) throws Exception;

    String decrypt(String value) throws Exception;
}
