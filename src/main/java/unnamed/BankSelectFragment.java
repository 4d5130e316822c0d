/*
 * Shows the banks passed in through newInstance as a searchable list whose toggles go to the
 * target fragment, which must implement OnBankToggleListener. onViewCreated reads the list back
 * from the arguments, copies each bank, sorts the copies and gives them to the adapter. Each edit
 * of the search field calls the adapter's setFilter. The done menu item navigates back through the
 * host activity.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.Bank;

import java.util.ArrayList;
import java.util.Collections;

public class BankSelectFragment extends BaseFragment implements DialogListener {

  /**
   * Created in onViewCreated, so it stays null when no target fragment is set.
   */
  private BankListAdapter adapter;

  public static Fragment newInstance(ArrayList<Bank> bankList) {
    Fragment fragment = new BankSelectFragment();

    Bundle arguments = new Bundle();
    // The key must match the one onViewCreated reads back.
    arguments.putSerializable("EXTRA_LIST", bankList);
    fragment.setArguments(arguments);

    return fragment;
  }

  private static int compareByName(Bank first, Bank second) {
    // Case-sensitive String comparison of the Russian names, which must be non-null.
    return first.getMemberNameRus().compareTo(second.getMemberNameRus());
  }

  private static int compareByEnabled(Bank o1, Bank o2) {
    // The arguments are swapped, so banks sort in descending order of their enabled value.
    return o2.getEnabled().compareTo(o1.getEnabled());
  }

  @Override
  public String getTitle() {
    return getString(R.string.sbp_pull_banks_choose_title);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true);

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing first drops items added by the host or earlier fragments, so only the done menu
    // shows.
    menu.clear();
    inflater.inflate(R.menu.done_menu, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sbp_pull_bank_select, container, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_done) {
      // The activity is cast to RootNavigation; any other host activity throws a
      // ClassCastException.
      if (getActivity() != null)
        ((RootNavigation) getActivity()).navigateBack();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // With no target fragment the view is left empty: no adapter, no list and no search listener.
    if (getTargetFragment() == null)
      return;
    // Throws ClassCastException if the target fragment does not implement OnBankToggleListener.
    OnBankToggleListener toggleListener = (OnBankToggleListener) getTargetFragment();

    RecyclerView recyclerView = view.findViewById(R.id.fragment_sbp_pull_bank_select_recycler_view);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    recyclerView.setLayoutManager(layoutManager);

    DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
    recyclerView.addItemDecoration(itemDecoration);

    adapter = new BankListAdapter(toggleListener);

    if (getArguments() != null && getArguments().containsKey("EXTRA_LIST")) {
      ArrayList<Bank> banks = (ArrayList<Bank>) getArguments().getSerializable("EXTRA_LIST");
      ArrayList<Bank> list = new ArrayList<>();

      // Only id, enabled value and Russian name are carried over into new Bank objects, so sorting
      // never reorders the argument list.
      for (Bank rawBank : banks) {
        Bank bank = new Bank();
        bank.setMemberId(rawBank.getMemberId());
        bank.setEnabled(rawBank.getEnabled());
        bank.setMemberNameRus(rawBank.getMemberNameRus());
        list.add(bank);
      }

      // Sorted by name first; the stable second sort puts enabled banks on top
      Collections.sort(list, (o1, o2) -> compareByName(o1, o2));
      // Example: with C enabled and A and B not, the name sort gives A, B, C and the enabled sort
      // then gives C, A, B.
      Collections.sort(list, (o1, o2) -> compareByEnabled(o1, o2));
      adapter.setBanks(list);
    }

    EditText searchField = view.findViewById(R.id.fragment_sbp_pull_bank_select_search_edit_text_view);
    searchField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The whole current text is passed on each change, including an empty string once the
        // field is cleared.
        adapter.setFilter(s.toString());
      }
    });

    // Set after the banks are loaded.
    recyclerView.setAdapter(adapter);
  }
}
