/*
 * Builds the account-detail fragment, with its arguments packed by BundleBuilder; the class adds
 * no view or behaviour of its own.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Account;

/**
 * The "Информация" tab of an account that ProfileRepository.createAccountDetailFragment builds:
 * the account under "EXTRA_OBJECT" and whether to offer the statement under
 * "EXTRA_SHOW_STATEMENT", the keys of the card's detail screen. Its content is not in the tree; it
 * holds only what ProfileRepository calls.
 */
public class AccountDetailFragmentFactory extends Fragment {

    public static Fragment newInstance(Account account, Boolean showStatement) {
        Fragment fragment = new AccountDetailFragmentFactory();
        // Arguments are set before the fragment is returned, so the fragment manager keeps them
        // when it recreates the fragment.
        fragment.setArguments(new BundleBuilder()
                .putSerializable("EXTRA_OBJECT", account)
                .putBoolean("EXTRA_SHOW_STATEMENT", showStatement)
                .build());
        return fragment;
    }
}
