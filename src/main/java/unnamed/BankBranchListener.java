/*
 * Callback contract for reporting a chosen bank branch together with its details.
 */
package unnamed;

import com.renteto.isimplemobile.model.BankBranch;

public interface BankBranchListener {
    void onBranchSelected(BranchDetails details, BankBranch bankBranch);
}
