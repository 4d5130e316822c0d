/*
 * Shows a filterable list of members in a RecyclerView and reports taps to a listener. setMembers
 * and setFilter rebuild the visible list from the full list and the lower-cased query, then
 * refresh every row. Binding marks the default member in bold with a suffix and flags the selected
 * member through the row's selected state. Both the default member and the selected member are
 * matched by getMemberId.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.SbpMember;

import java.util.ArrayList;
import java.util.List;

public class SbpMemberAdapter extends RecyclerView.Adapter<SbpMemberAdapter.MemberViewHolder> {

    /**
     * allMembers keeps the list given to setMembers; visibleMembers is the filtered copy that row
     * positions index into.
     */
    private List<SbpMember> allMembers = new ArrayList<>();
    private List<SbpMember> visibleMembers = new ArrayList<>();
    /**
     * Lower-cased in setFilter; a null or empty value means no filtering.
     */
    private String filterQuery;

    private OnMemberClickListener listener;
    private String selectedMemberId;

    private String defaultMemberId;

    public class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.sbp_text_view);
        }
    }

    public SbpMemberAdapter(OnMemberClickListener listener) {
        this.listener = listener;
    }

    public void setDefaultMemberId(String memberId) {
        this.defaultMemberId = memberId;
        notifyDataSetChanged();
    }

    public void setMembers(List<SbpMember> members) {
        this.allMembers = members;
        applyFilter();
        notifyDataSetChanged();
    }

    public void setFilter(String query) {
        // The query must not be null, since toLowerCase is called on it; an empty string shows
        // every member.
        this.filterQuery = query.toLowerCase();
        applyFilter();
        notifyDataSetChanged();
    }

    public void setSelectedMemberId(String selectedMemberId) {
        this.selectedMemberId = selectedMemberId;
        notifyDataSetChanged();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.sbp_members_spinner_dropdown_item, parent, false);

        return new MemberViewHolder(root);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // The position indexes the filtered list, not the full list.
        SbpMember member = visibleMembers.get(position);

        String defaultId = defaultMemberId;

        if (defaultId != null && defaultId.equals(member.getMemberId())) {
            // The typeface is set in both branches because holders are recycled; otherwise a bold
            // default row would leave bold text on a later, ordinary member.
            holder.textView.setText(member.getMemberNameRus() + "(по умолчанию)");
            holder.textView.setTypeface(null, Typeface.BOLD);
        } else {
            holder.textView.setText(member.getMemberNameRus());
            holder.textView.setTypeface(null, Typeface.NORMAL);
        }

        String selectedMemberId = this.selectedMemberId;
        // Set on every bind, true only for the matching id, so a recycled row does not keep an
        // earlier selection.
        holder.itemView.setSelected(selectedMemberId != null && selectedMemberId.equals(member.getMemberId()));

        // The lambda captures this bind's member, so a tap reports the member the row shows at the
        // time.
        holder.textView.setOnClickListener(v -> notifyMemberClicked(member, v));
    }

    private void notifyMemberClicked(SbpMember member, View view) {
        if (listener != null) {
            // The listener receives the value of getId; with no listener, taps do nothing.
            listener.onMemberSelected(member.getId());
        }
    }

    @Override
    public int getItemCount() {
        return visibleMembers.size();
    }

    private void applyFilter() {
        visibleMembers.clear();
        // Matches by case-insensitive substring on getMemberNameRus. Example: the query "ban"
        // keeps a member named "Bank X", while a member with a null name is hidden whenever a
        // query is set.
        for (SbpMember member : allMembers) {
            if (filterQuery == null || filterQuery.length() == 0 || (member.getMemberNameRus() != null && member.getMemberNameRus().toLowerCase().contains(filterQuery)))
                visibleMembers.add(member);
        }
    }

    public interface OnMemberClickListener {
        void onMemberSelected(String memberId);
    }
}
