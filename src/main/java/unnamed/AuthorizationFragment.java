package unnamed;

/**
 * The login screen shown when no PIN is set or the phone-state permission is refused.
 */
public class AuthorizationFragment extends BaseLoginFragment {

    public static AuthorizationFragment newInstance() {
        return new AuthorizationFragment();
    }
}
