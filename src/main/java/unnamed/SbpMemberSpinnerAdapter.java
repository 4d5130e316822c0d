/*
 * Fills the base class's three row hooks with text views and adds helpers that list or reorder the
 * members, always starting past position 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.SbpMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner of SBP member banks by their Russian names, after a placeholder row (position 0) that
 * shows the hint.
 */
public class SbpMemberSpinnerAdapter extends SpinnerWithPlaceholder<SbpMember> {

    public SbpMemberSpinnerAdapter(Context context, List<SbpMember> members, String hint, boolean hintInDropdown, String dropdownHint) {
        super(context, members, hint, hintInDropdown, dropdownHint);
    }

    public String getHint() {
        return prompt;
    }

    /**
     * The banks without the placeholder row.
     */
    public List<SbpMember> getItems() {
        // Starts at 1, skipping position 0, so a list that holds only that row gives an empty
        // result.
        List<SbpMember> items = new ArrayList<>();
        for (int i = 1; i < getCount(); i++) {
            items.add(getItem(i));
        }
        return items;
    }

    /**
     * Moves the bank with this member id to the first row after the placeholder.
     *
     * @return whether the bank is in the list.
     */
    public boolean moveBankToTop(String memberId) {
        for (int i = 1; i < getCount(); i++) {
            SbpMember member = getItem(i);
            // A member with a null id throws here, while a null memberId simply never matches.
            if (member.getMemberId().equals(memberId)) {
                // Returns at once, because remove and insert shift both the positions and
                // getCount; only the first matching id moves.
                remove(member);
                insert(member, 0);
                return true;
            }
        }
        return false;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Inflates a new spinner_item row on each call and shows the member's Russian name.
        return bind(inflater.inflate(R.layout.spinner_item, parent, false), android.R.id.text1, getItem(position).getMemberNameRus());
    }

    @Override
    protected View getRealDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.sbp_members_spinner_dropdown_item, parent, false), R.id.sbp_text_view, getItem(position).getMemberNameRus());
    }

    @Override
    protected View getRealPromptView(ViewGroup parent) {
        // The prompt layout uses the app's own R.id.text1, not the platform id used above.
        return bind(inflater.inflate(R.layout.deselected_spinner_item, parent, false), R.id.text1, prompt);
    }

    /**
     * Each layout passed in must contain a TextView under textId, or the cast or setText throws.
     */
    private static View bind(View view, int textId, String text) {
        ((TextView) view.findViewById(textId)).setText(text);
        return view;
    }
}
