/*
 * Turns a LastDocument carried in the fragment arguments into a list of caption/value rows.
 * newInstance stores the document. onCreateView inflates the layout, creates the KeyValueAdapter,
 * lets showDocumentDetails feed it through addDetailRow and then attaches it to the list. The
 * layout's button starts hidden and is shown only for two request types in two statuses; a click
 * on it opens the cancel screen as a dialog through FragmentNavigator.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.LastDocument;

import java.text.SimpleDateFormat;

/**
 * Shows the fields of one history document, passed in the arguments, as key/value rows.
 */
public class DocumentDetailsFragment extends Fragment implements DialogListener {

    private static final String EXTRA_DOCUMENT = "EXTRA_DOCUMENT";

    public static Fragment newInstance(LastDocument document) {
        Fragment fragment = new DocumentDetailsFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than in a field, so a fragment the system recreates still
        // has it; LastDocument must be Serializable.
        args.putSerializable(EXTRA_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    private KeyValueAdapter detailAdapter;

    private void addDetailRow(String caption, String value) {
        // Null or empty values add no row.
        if (value != null && !value.equals("")) {
            this.detailAdapter.add(caption, value);
        }
    }

    private void showDocumentDetails(LastDocument document) {
        AmountFormatter amountFmt = new DefaultAmountFormatter();
        addDetailRow(getString(R.string.document_name), document.getName());
        addDetailRow(getString(R.string.form_transfer_from_product), document.getAccNumber());
        addDetailRow(getString(R.string.receiver), document.getCorrFullname());
        // A null amount gives a null value, which addDetailRow drops. Otherwise the number goes
        // through doubleValue() to the formatter.
        addDetailRow(getString(R.string.transfer_amount_rur), document.getAmount() != null ? amountFmt.formatAmount(document.getAmount().doubleValue()) : null);
        addDetailRow(getString(R.string.commission_amount_rur), document.getComissionAmount() != null ? amountFmt.formatAmount(document.getComissionAmount().doubleValue()) : null);
        addDetailRow(getString(R.string.details), document.getDescription());
        // Two-digit day, two-digit month and four-digit year joined by dots, using the default
        // locale and time zone.
        addDetailRow(getString(R.string.for_transfer), document.getDocDate() != null ? new SimpleDateFormat("dd.MM.yyyy").format(document.getDocDate()) : null);
        addDetailRow(getString(R.string.form_requests_details_early_req_status), document.getStatusCaption());
    }

    @Override
    public String getTitle() {
        return getString(R.string.details);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_detail_list_with_button_fragment, container, false);
        ListView detailList = view.findViewById(R.id.document_detail_list_with_button_list);
        this.detailAdapter = new KeyValueAdapter(getActivity());
        Button button = view.findViewById(R.id.document_detail_list_with_button_button);
        button.setVisibility(View.GONE);
        if (getArguments() != null && getArguments().containsKey(EXTRA_DOCUMENT)) {
            LastDocument document = (LastDocument) getArguments().getSerializable(EXTRA_DOCUMENT);
            showDocumentDetails(document);
            // A request that the bank has not carried out yet can be cancelled (CancelRequestFragment).
            if (("request_close_cred".equals(document.getDocType()) || "doc_stmnt_req".equals(document.getDocType()))
                    && ("send".equals(document.getStatus()) || "for_send".equals(document.getStatus()))) {
                // Reached when docType is request_close_cred or doc_stmnt_req and status is send
                // or for_send. equals is called on the literals, so a null type or status just
                // fails the test.
                button.setText(R.string.form_requests_details_cancel_action_send);
                button.setVisibility(View.VISIBLE);
                // Each click builds a new CancelRequestFragment for the same document and passes
                // it to showDialog with an empty tag.
                button.setOnClickListener(v -> FragmentNavigator.showDialog(CancelRequestFragment.newInstance(document), "", false, true));
            }
        }
        detailList.setAdapter(this.detailAdapter);
        return view;
    }
}
