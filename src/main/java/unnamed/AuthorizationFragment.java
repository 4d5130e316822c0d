/*
 * Adds only a factory: behaviour comes from PinRegistrationFragment2, and newInstance sets no
 * arguments.
 */
package unnamed;

/**
 * The login screen shown when no PIN is set: login and password, then the PIN set-up of
 * PinRegistrationFragment2 unless this login has declined it.
 */
public class AuthorizationFragment extends PinRegistrationFragment2 {

    public static AuthorizationFragment newInstance() {
        return new AuthorizationFragment();
    }
}
