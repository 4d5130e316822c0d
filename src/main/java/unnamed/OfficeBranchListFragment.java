/*
 * List screen for bank branches that keeps only offices. filterBranches takes the base class's
 * list and returns a new list, and an empty result leads to the message from getEmptyMessage.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;
import com.noveogroup.android.log.Log;

import java.util.ArrayList;
import java.util.List;

public class OfficeBranchListFragment extends BaseBranchListFragment {

    /**
     * Показ окна списков отделений
     *
     * @return экземпляр фрагмента
     */
    public static Fragment newInstance() {
        return new OfficeBranchListFragment();
    }

    @Override
    protected String getEmptyMessage() {
        return "Список отделений пуст";
    }

    @Override
    protected List<BankBranch> filterBranches(List<BankBranch> bankOffices) {
        List<BankBranch> filteredBranch = new ArrayList<>();

        for (BankBranch office : bankOffices) {
            // A null caption becomes "", so such a branch is kept only if its type is Office;
            // toLowerCase uses the default locale.
            String branchTypeCaption = office.getBranchTypeCaption() == null ? "" : office.getBranchTypeCaption().toLowerCase();
            // The caption test matches stems, so "Дополнительный офис" and "Отделения банка" are
            // both kept, because after lowercasing they contain "офис" and "отделени".
            if (office.getBranchType() == BankBranchType.Office || branchTypeCaption.contains("офис") || branchTypeCaption.contains("отделени")) {
                filteredBranch.add(office);
                // Every kept branch's caption is logged at error level.
                Log.e("Caption: " + branchTypeCaption);
            }
        }

        return filteredBranch;
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_branches_list);
    }
}
