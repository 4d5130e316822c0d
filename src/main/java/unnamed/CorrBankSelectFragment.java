/*
 * Shows a searchable list of SBP member banks and reports the bank the user taps. newInstance
 * packs the title, the member list and the default and selected bank ids into the arguments.
 * onViewCreated reads these arguments back into an SbpMemberAdapter and wires the search box to
 * the adapter's filter. A tap goes to notifySelected, which informs the target fragment's listener
 * and then navigates back.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.SbpMember;

import java.util.ArrayList;

public class CorrBankSelectFragment extends BaseFragment implements DialogListener {
    /**
     * These bundle keys tie newInstance to getTitle and onViewCreated, so all three must use the
     * same strings.
     */
    private static String KEY_TITLE = "EXTRA_TITLE";
    private static String KEY_LIST = "EXTRA_LIST";
    private static String KEY_DEFAULT_BANK_ID = "EXTRA_DEFAULT_BANK_ID";
    private static String KEY_SELECTED_BANK_ID = "EXTRA_SELECTED_BANK_ID";
    SbpMemberAdapter adapter;
    EditText searchEdit;
    OnBankSelectedListener listener;

    /**
     * All four keys are always written, even for null values, and Bundle.containsKey reports true
     * for a key that maps to null.
     */
    public static Fragment newInstance(String title, ArrayList<SbpMember> members, String defaultBankId, String selectedBankId) {
        Fragment fragment = new CorrBankSelectFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putSerializable(KEY_LIST, members);
        args.putString(KEY_DEFAULT_BANK_ID, defaultBankId);
        args.putString(KEY_SELECTED_BANK_ID, selectedBankId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener hears the choice before navigation goes back. The hosting activity must
     * implement RootNavigation or the cast throws.
     */
    private void notifySelected(String bankId) {
        if (listener != null) {
            listener.onBankSelected(bankId);
        }
        if (getActivity() != null) {
            ((RootNavigation) getActivity()).navigateBack();
        }
    }

    public boolean hasOwnTitle() {
        return true;
    }

    @Override
    public String getTitle() {
        String defaultTitle = getString(R.string.transfer_by_phone_corr_bank_caption);
        if (getArguments() != null) {
            // Bundle.getString with a default also returns the default when the stored title is
            // null, so newInstance(null, ...) shows the bank caption.
            return getArguments().getString(KEY_TITLE, defaultTitle);
        }
        return defaultTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_corr_bank_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener comes only from a target fragment that implements OnBankSelectedListener;
        // otherwise a selection just navigates back.
        if (getTargetFragment() != null && getTargetFragment() instanceof OnBankSelectedListener) {
            listener = (OnBankSelectedListener) getTargetFragment();
        }
        searchEdit = view.findViewById(R.id.ops_fragment_search_edit_text_view);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is assigned further down in this method, and this callback relies on
                // that having happened before the user first edits the text.
                adapter.setFilter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.ops_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
        // Each bank tap from the adapter goes straight to notifySelected, which informs the
        // listener before going back.
        adapter = new SbpMemberAdapter(bankId -> notifySelected(bankId));
        if (getArguments() != null) {
            // When the fragment was built by newInstance, all three setters run, so the adapter
            // may receive a null list or null ids.
            if (getArguments().containsKey(KEY_LIST)) {
                adapter.setMembers((ArrayList<SbpMember>) getArguments().getSerializable(KEY_LIST));
            }
            if (getArguments().containsKey(KEY_DEFAULT_BANK_ID)) {
                adapter.setDefaultMemberId(getArguments().getString(KEY_DEFAULT_BANK_ID));
            }
            if (getArguments().containsKey(KEY_SELECTED_BANK_ID)) {
                adapter.setSelectedMemberId(getArguments().getString(KEY_SELECTED_BANK_ID));
            }
        }
        recyclerView.setAdapter(adapter);
    }

    public interface OnBankSelectedListener {
        void onBankSelected(String bankId);
    }
}
