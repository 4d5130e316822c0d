/*
 * Single-method callback that receives the login and password chosen at self-registration.
 */
package unnamed;

/**
 * Told when self-registration has set the new user's login and password.
 */
public interface SelfRegistrationListener {
    void onSelfRegistered(String login, String password);
}
