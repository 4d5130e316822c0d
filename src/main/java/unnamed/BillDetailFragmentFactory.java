/*
 * Builds the bill's information tab with its arguments already set, so the fragment reads the bill
 * and the statement flag from its Bundle.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Bill;

/**
 * The "Информация" tab of a bill that ProfileRepository.createBillDetailFragment builds: the bill
 * under "EXTRA_OBJECT" and whether to offer the statement under "EXTRA_SHOW_STATEMENT", the keys
 * of the card's detail screen. Its content is not in the tree; it holds only what
 * ProfileRepository calls.
 */
public class BillDetailFragmentFactory extends Fragment {

    public static Fragment newInstance(Bill bill, Boolean showStatement) {
        Fragment fragment = new BillDetailFragmentFactory();
        // putBoolean takes a primitive, so a null showStatement throws NullPointerException on
        // unboxing here.
        fragment.setArguments(new BundleBuilder()
                .putSerializable("EXTRA_OBJECT", bill)
                .putBoolean("EXTRA_SHOW_STATEMENT", showStatement)
                .build());
        return fragment;
    }
}
