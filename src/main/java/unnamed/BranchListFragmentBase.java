/*
 * Builds the list shown on an ATM list screen from a list of bank branches, optionally narrowed to
 * one exact branch-type caption, and supplies that screen's title and empty-list text. The caption
 * filter is kept both in a field and in the fragment's argument Bundle, and filterBranches prefers
 * the Bundle copy.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;
import com.noveogroup.android.log.Log;

import java.util.ArrayList;
import java.util.List;

public class BranchListFragmentBase extends BaseBranchListFragment {

    public static Fragment newInstance(String captionFilter) {
        BranchListFragmentBase result = new BranchListFragmentBase();
        // Arguments are set before the filter so setCaptionFilter can write it into the Bundle; in
        // the other order only the field would hold it, and it would not be restored with the
        // fragment's arguments.
        result.setArguments(new Bundle());
        result.setCaptionFilter(captionFilter);
        return result;
    }

    private static final String ARG_CAPTION_FILTER = "caption_filter";

    private String captionFilter;

    @Override
    protected List<BankBranch> filterBranches(List<BankBranch> branches) {
        List<BankBranch> result = new ArrayList<>();
        Bundle args = getArguments();
        String captionFilter = args != null
                ? args.getString(ARG_CAPTION_FILTER, this.captionFilter) : this.captionFilter;
        for (BankBranch branch : branches) {
            // Captions must be non-null, because toLowerCase is called on every branch.
            String caption = branch.getBranchTypeCaption().toLowerCase();
            // A branch counts as an ATM if its type is ATM or its lowercased caption contains the
            // literal substring.
            if (branch.getBranchType() == BankBranchType.ATM || caption.contains("банкомат")) {
                // The filter is compared case-sensitively with the original caption, not the
                // lowercased one; a null filter keeps every ATM branch.
                if (captionFilter == null || captionFilter.equals(branch.getBranchTypeCaption())) {
                    result.add(branch);
                }
                Log.e("Caption: " + caption);
            }
        }
        return result;
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_atms_list);
    }

    @Override
    protected String getEmptyMessage() {
        return "Список банкоматов пуст";
    }

    public void setCaptionFilter(String captionFilter) {
        this.captionFilter = captionFilter;
        Bundle args = getArguments();
        if (args != null) {
            args.putString(ARG_CAPTION_FILTER, captionFilter);
        }
    }
}
