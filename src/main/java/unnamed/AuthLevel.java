/*
 * PUBLIC is declared first, so its ordinal is 0.
 */
package unnamed;

/**
 * Which transport carries an ApiClient request: SECURED goes through the digest-authenticated
 * SecuredClient, PUBLIC through the unauthenticated client.
 */
public enum AuthLevel {
    PUBLIC,
    SECURED
}
