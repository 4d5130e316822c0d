package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.LastDocument;

/**
 * Creates the fragments for the navigation targets. Each call returns a new instance.
 */
public class FragmentFactory extends ProfileRepository {

	public Fragment createBranchFragment(BankBranch branch) {
		return BankBranchDetailFragment.newInstance(branch);
	}

	public Fragment createDetailsFragment() {
		return DetailsFragment.newInstance();
	}

	public Fragment createCreditFragment(Credit credit) {
		return CreditDetailFragment.newInstance(credit, false);
	}

	public Fragment createCreditInfoFragment(Credit credit) {
		return CreditDetailFragment2.newInstance(credit);
	}

	public Fragment createSupportFragment() {
		return new SupportFragment();
	}

	public Fragment createProfileFragment() {
		return new ProfileFragment();
	}

	public DialogFragment createDialogFragment() {
		return new InfoDialogFragment();
	}

	/**
	 * length is passed on as the PIN length, not as a tab count.
	 */
	public Fragment createTabFragment(int length) {
		return PinAuthorizationFragment.newInstanceWithPinLength(length);
	}

	public Fragment createSettingsFragment() {
		return PushHistoryFragment.newInstance();
	}

	public Fragment createNotificationsFragment() {
		return new SettingsFragment2();
	}

	/**
	 * The full settings screen of the menu, with the rows (self-blocking among them) that the
	 * drawer's trimmed screen hides.
	 */
	public Fragment createSettings() {
		return new SettingsFragment();
	}

	public DialogFragment createLoginFragment() {
		return AuthorizationFragment.newInstance();
	}

	/**
	 * The PIN login, for the PIN length saved when the PIN was set up.
	 */
	public DialogFragment createPinFragment() {
		return (DialogFragment) createTabFragment(MyApplication.getInstance().getPreferences().getPinLength());
	}

	public Fragment createHistoryFragment() {
		return LastDocumentsFragment.newInstance();
	}

	/**
	 * The only page of the finance screen: the client's products.
	 */
	public Fragment getFinanceItem() {
		return new ProductsFragment();
	}

	/**
	 * A payment to a service in the history opens the service's payment form, to pay it again.
	 */
	@Override
	public Fragment createDocumentFragment(LastDocument document, LastDocument folder) {
		return PaymentFormFragment.newInstance(folder);
	}
}
