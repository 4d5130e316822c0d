package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.AccountOffer;

/**
 * The screen for opening an account from an offer that ProfileRepository.createAccountOfferOpenFragment
 * builds, with the offer in its arguments. Its content is not in the tree; it holds only what
 * ProfileRepository calls.
 */
public class AccountOpenFragment extends Fragment {

    public static Fragment newInstance(AccountOffer offer) {
        Fragment fragment = new AccountOpenFragment();
        fragment.setArguments(new BundleBuilder().putSerializable("EXTRA_ACCOUNT_OFFER", offer).build());
        return fragment;
    }
}
