/*
 * Shows the transactions of one statistics Item newest first and opens a detail fragment on tap.
 * newInstance stores the item in the arguments under "EXTRA_STATISTIC", onCreate copies its
 * transactions into the fragment's list, onCreateView sets up the RecyclerView, and onViewCreated
 * sorts the list and attaches the adapter. The adapter and the click handler work on that same
 * list, so a clicked position maps straight to a transaction.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.pfm.Item;
import com.renteto.isimplemobile.model.pfm.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TransactionListFragment extends Fragment {

    private RecyclerView transactionsList;
    /**
     * Starts empty, so a missing item or missing transactions give an empty list instead of null.
     */
    private List<Transaction> transactions = new ArrayList<>();

    public static Fragment newInstance(Item statisticItem) {

        Fragment fragment = new TransactionListFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_STATISTIC", statisticItem);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Item statisticItem = (Item) getArguments().getSerializable("EXTRA_STATISTIC");

        // Both the item and its transaction list may be null; either case leaves the list empty.
        if (statisticItem != null && statisticItem.getTransactions() != null) {
            transactions.addAll(statisticItem.getTransactions());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pfm_transactions_list_fragment, container, false);

        transactionsList = view.findViewById(R.id.pfm_transactions_list);
        transactionsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reversing the ascending date order puts the newest transaction first; every transaction
        // must have a non-null date for compareTo. The sort runs each time the view is created, on
        // the same list the adapter receives.
        Collections.sort(transactions, Collections.reverseOrder(new Comparator<Transaction>() {
            @Override
            public int compare(Transaction t1, Transaction t2) {
                return t1.getTranDate().compareTo(t2.getTranDate());
            }
        }));

        TransactionAdapter adater = new TransactionAdapter(transactions);
        adater.setListener(new TransactionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes the sorted list, the same one the adapter shows.
                Transaction transaction = transactions.get(position);
                Fragment detailFragment = TransactionDetailFragment.newInstance(transaction);
                FragmentNavigator.addFragment(detailFragment, "");
            }
        });
        transactionsList.setAdapter(adater);
    }
}
