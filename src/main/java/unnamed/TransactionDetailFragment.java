/*
 * Shows one transaction's fields as label and value rows. newInstance stores the transaction in
 * the arguments and onCreate reads it back. onCreateView formats each field and adds only
 * non-empty values to a KeyValueAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.pfm.Transaction;

public class TransactionDetailFragment extends Fragment
{
    private KeyValueAdapter adapter;
    private Transaction transaction;

    /**
     * Rows with a null or empty value are skipped; this must run after onCreateView has created
     * the adapter.
     */
    private void addRow(String s, String s1)
    {
        if(s1 != null && !s1.equals(""))
            adapter.add(s, s1);
    }

    public static Fragment newInstance(Transaction transaction)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_TRANSACTION", transaction);
        Fragment fragment = new TransactionDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment must be built with newInstance, because this reads the arguments without a
        // null check.
        transaction = (Transaction) getArguments().getSerializable("EXTRA_TRANSACTION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.transaction_detail_fragment, container, false);
        ListView listview = view.findViewById(R.id.transaction_detail_list);
        adapter = new KeyValueAdapter(getActivity());
        addRow("Дата платежа", (new DateFormatter2()).format(transaction.getTranDate()));
        addRow("Сумма платежа", (new DefaultAmountFormatter()).formatAmount(transaction.getAmount()));
        addRow("Валюта платежа", transaction.getTranCurr());
        addRow("Имя контрагента", transaction.getCorrName());
        // The concatenation is never empty and turns null parts into "null", so this row is always
        // added.
        addRow("Адрес", transaction.getCity() + " " + transaction.getAddress());
        addRow("Детали", transaction.getDescription());
        listview.setAdapter(adapter);
        return view;
    }
}
