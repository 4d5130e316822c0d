/*
 * Shows a filterable list of banks, each with a title and an enabled switch, and reports user
 * toggles to an OnBankToggleListener. setBanks and setFilter both rebuild visibleBanks from
 * allBanks and redraw everything, so adapter positions always index visibleBanks. Each holder
 * carries a userChanged flag that a touch sets and binding clears, so only user changes reach the
 * listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.Bank;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {

    private List<Bank> allBanks = new ArrayList<>();
    private final List<Bank> visibleBanks = new ArrayList<>();
    private final OnBankToggleListener listener;
    private String filterText;

    public BankListAdapter(OnBankToggleListener listener) {
        super();
        this.listener = listener;
    }

    //region displays

    private void applyFilter() {
        // Rebuilds the visible list from scratch in allBanks order. A null or empty filter keeps
        // every bank. Otherwise a bank stays only if its name is non-null and contains the filter,
        // both lower-cased, so filter "AB" becomes "ab" and matches a bank named "Cab".
        visibleBanks.clear();
        for (Bank bank : allBanks) {
            if (filterText == null || filterText.length() == 0 || bank.getMemberNameRus() != null && bank.getMemberNameRus().toLowerCase().contains(filterText)) {
                visibleBanks.add(bank);
            }
        }
    }

    //endregion
    //region actions

    private void onSwitchChanged(BankViewHolder holder, Bank bank, CompoundButton buttonView, boolean isChecked) {
        // Changes with no touch before them are ignored. The listener is told first, then the
        // bound Bank is updated, and the flag is cleared.
        if (BankViewHolder.isUserChanged(holder)) {
            listener.onBankEnabledChanged(bank.getMemberId(), isChecked);
            bank.setEnabled(isChecked);
            BankViewHolder.setUserChanged(holder, false);
        }
    }

    //endregion
    //region overrides

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sbp_pull_bank_item, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BankViewHolder holder, int position) {
        final Bank bank = visibleBanks.get(position);
        // Cleared before setChecked because the switch may still hold the listener from an earlier
        // binding, which would otherwise report this item's state against the old bank. The new
        // listener is attached only after the state is set.
        BankViewHolder.setUserChanged(holder, false);
        BankViewHolder.getTitleView(holder).setText(bank.getMemberNameRus());
        BankViewHolder.getSwitchView(holder).setChecked(bank.getEnabled());
        BankViewHolder.getSwitchView(holder).setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(holder, bank, buttonView, isChecked));
    }

    @Override
    public int getItemCount() {
        return visibleBanks.size();
    }

    //endregion
    //region model

    public void setBanks(List<Bank> banks) {
        // Stores the given list itself and does not copy it.
        this.allBanks = banks;
        applyFilter();
        notifyDataSetChanged();
    }

    //endregion
    //region inner

    public void setFilter(String string) {
        // Lower-cased once here so applyFilter can compare lower-cased names. A later setBanks
        // reuses it.
        filterText = string.toLowerCase();
        applyFilter();
        notifyDataSetChanged();
    }

    protected static class BankViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final SwitchCompat switchView;
        private boolean userChanged;

        @SuppressLint("ClickableViewAccessibility")
        public BankViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sbp_pull_bank_item_title);
            switchView = itemView.findViewById(R.id.sbp_pull_bank_item_switch);
            switchView.setOnTouchListener((v, event) -> onItemTouch(v, event));
        }

        /**
         * Returning false leaves the touch unconsumed, so the switch still toggles as usual.
         */
        private boolean onItemTouch(View v, MotionEvent event) {
            userChanged = true;
            return false;
        }

        static TextView getTitleView(BankViewHolder holder) {
            return holder.titleView;
        }

        static SwitchCompat getSwitchView(BankViewHolder holder) {
            return holder.switchView;
        }

        static boolean isUserChanged(BankViewHolder holder) {
            return holder.userChanged;
        }

        static void setUserChanged(BankViewHolder holder, boolean userChanged) {
            holder.userChanged = userChanged;
        }
    }

    //endregion
}
