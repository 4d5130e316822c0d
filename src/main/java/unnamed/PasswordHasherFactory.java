/*
 * The match is exact and case-sensitive: the two special names get their own signers, and every
 * other name, including null, goes unchanged to BasicParamSigner.
 */
package unnamed;

/**
 * Picks the signer that hashes a secret with a salt for a server-named algorithm:
 * "pbkdf2-sha512" (PasswordHasher), "ldap-sha", or any MessageDigest name ("md5", "sha256", ...).
 */
public final class PasswordHasherFactory {
    private PasswordHasherFactory() {
    }

    public static EncodedParamSigner forAlgorithm(String algorithm) {
        if ("pbkdf2-sha512".equals(algorithm)) {
            return new PasswordHasher();
        }
        if ("ldap-sha".equals(algorithm)) {
            return new LdapShaParamSigner();
        }
        return new BasicParamSigner(algorithm);
    }
}
