package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.AccountOffer;

/**
 * The details screen of an account offer that ProfileRepository.createAccountOfferDetailsFragment
 * builds, with the offer in its arguments. Its content is not in the tree; it holds only what
 * ProfileRepository calls.
 */
public class AccountOfferFragmentFactory extends Fragment {

    public static Fragment newInstance(AccountOffer offer) {
        Fragment fragment = new AccountOfferFragmentFactory();
        fragment.setArguments(new BundleBuilder().putSerializable("EXTRA_ACCOUNT_OFFER", offer).build());
        return fragment;
    }
}
