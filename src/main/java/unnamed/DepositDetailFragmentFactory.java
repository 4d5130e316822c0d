/*
 * A Fragment whose only added member is a factory that packs a deposit and a statement flag into
 * its arguments.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Deposit;

/**
 * The "Информация" tab of a deposit that ProfileRepository.createInfoFragment(Deposit) builds:
 * the deposit under "EXTRA_OBJECT" and whether to offer the statement under
 * "EXTRA_SHOW_STATEMENT", the keys of the card's detail screen. Its content is not in the tree; it
 * holds only what ProfileRepository calls.
 */
public class DepositDetailFragmentFactory extends Fragment {

    public static Fragment newInstance(Deposit deposit, boolean showStatement) {
        Fragment fragment = new DepositDetailFragmentFactory();
        // The values go in the arguments bundle rather than fields, since arguments are kept when
        // the framework recreates the fragment.
        fragment.setArguments(new BundleBuilder()
                .putSerializable("EXTRA_OBJECT", deposit)
                .putBoolean("EXTRA_SHOW_STATEMENT", showStatement)
                .build());
        return fragment;
    }
}
