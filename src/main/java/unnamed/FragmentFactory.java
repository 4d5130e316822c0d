package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.Credit;

/**
 * Creates the fragments for the navigation targets. Each call returns a new instance.
 */
public class FragmentFactory extends ProfileRepository {

	public Fragment createBranchFragment(BankBranch branch) {
		return BranchFragmentHelper.INSTANCE.create(branch);
	}

	public Fragment createDetailsFragment() {
		return DetailsFragment.newInstance();
	}

	public Fragment createCreditFragment(Credit credit) {
		return CreditFragment.newInstance(credit, false);
	}

	public Fragment createCreditInfoFragment(Credit credit) {
		return CreditInfoFragment.newInstance(credit);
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
		return new NotificationsFragment();
	}

	public Fragment createNotificationsFragment() {
		return new SettingsFragment2();
	}
}
