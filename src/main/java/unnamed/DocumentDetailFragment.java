/*
 * Shows the details of one transfer document in a key-value list. newInstance stores the document
 * id and name as arguments. onCreateView reads the id and calls loadDocument, which runs a loader
 * task. The task's callback, onDocumentLoaded, either shows an error dialog or fills the adapter
 * through showDocumentDetails. Rows whose value is null or empty are left out.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.LastDocument;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DocumentDetailFragment extends Fragment implements DialogListener {
    /**
     * The last document loaded successfully. It stays null until a load succeeds.
     */
    LastDocument document;
    /**
     * The running or finished loader. It is kept so a new load or onDestroy can cancel it.
     */
    LastDocLoader detailTask;

    private ListView detailList;
    private KeyValueAdapter detailAdapter;

    private void showError(String errorMsg) {
        BlockingReasonDialogFactory.createWithMessage(errorMsg)
                .show(getChildFragmentManager(), "");
    }

    /**
     * Skips null and empty values so absent fields produce no row. Callers pass the key as an
     * already resolved string.
     */
    private void addDetailRow(String keyResId, String value) {
        if(value != null && !value.equals("")) {
            this.detailAdapter.add(keyResId, value);
        }
    }

    /**
     * Both values travel in the arguments Bundle, so they survive the fragment being recreated. A
     * null name still adds a key, and addDetailRow then skips it.
     */
    public static Fragment newInstance(String docId, String docName) {
        Fragment fragment = new DocumentDetailFragment();

        Bundle args = new Bundle();
        args.putString("EXTRA_DOC_ID", docId);
        args.putString("EXTRA_DOC_NAME", docName);
        fragment.setArguments(args);

        return fragment;
    }

    private void showDocumentDetails(LastDocument document) {
        AmountFormatter amountFmt = new DecimalAmountFormatter();
        // The server stamp is parsed with this pattern and shown as day.month.year hours:minutes.
        SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat sdfOut = new SimpleDateFormat("dd.MM.yyyy HH:mm");

        if (this.getArguments() != null && this.getArguments().containsKey("EXTRA_DOC_NAME")) {
            addDetailRow(getString(R.string.document_name), this.getArguments().getString("EXTRA_DOC_NAME"));
        }

        addDetailRow(getString(R.string.form_transfer_account_to), document.getAccNumber());
        addDetailRow(getString(R.string.sender_id), UserDisplayUtils.formatPhone(document.getCorrPhone()));
        addDetailRow(getString(R.string.sender), document.getCorrPam());
        addDetailRow(getString(R.string.sender_bank), document.getSbpReceiverBankName());
        // A missing amount becomes "", which addDetailRow drops.
        addDetailRow(getString(R.string.transfer_amount_rur), document.getAmount() != null ? amountFmt.formatAmount(document.getAmount().doubleValue()) : "");
        addDetailRow(getString(R.string.message_to_receiver), document.getSbpComment());
        addDetailRow(getString(R.string.operation_id), document.getSbpTransferFpMessageId());

        // Prefers the register stamp and uses the execute stamp only when the register stamp is
        // null or empty.
        String date = !TextUtils.isEmpty(document.getRegisterStamp()) ? document.getRegisterStamp() : document.getExecuteStamp();
        String dateStr = null;
        try {
            // If parsing fails, the trace is printed and dateStr stays null, so the date row is
            // left out rather than showing the raw stamp.
            if (date != null) {
                dateStr = sdfOut.format(sdfIn.parse(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        addDetailRow(getString(R.string.for_transfer), dateStr);

        if (document.getStatusCaption() != null) {
            addDetailRow(getString(R.string.form_requests_details_early_req_status), document.getStatusCaption());
        }

        // The adapter is attached only after all rows are added, so the list first appears
        // complete.
        this.detailList.setAdapter(this.detailAdapter);
    }

    private void loadDocument(String docId) {
        // Cancels a previous load so its result cannot arrive after the new one.
        if (this.detailTask != null) {
            this.detailTask.cancel(true);
        }

        this.detailTask = new LastDocLoader(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity()),
                (result) -> onDocumentLoaded(result));
        // The two fixed strings and the document id are passed in order as the loader's
        // parameters.
        this.detailTask.execute("ibankfl", "doc_sbp_request_pull", docId);
    }

    private void onDocumentLoaded(TaskResult result) {
        // A failure and a success with no result are treated the same way. Without a server
        // message, the generic loading-error text is shown.
        if (!result.isSuccess() || result.getResult() == null) {
            String message = !TextUtils.isEmpty(result.getMessage())
                    ? result.getMessage() : getString(R.string.loading_error);
            showError(message);
        } else {
            document = (LastDocument) result.getResult();
            showDocumentDetails(document);
        }
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.details);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_detail_list_with_button_fragment, container, false);
        this.detailList = view.findViewById(R.id.document_detail_list_with_button_list);
        // A new adapter is made for each view, and the load starts here, so every recreation of
        // the view reloads the document.
        this.detailAdapter = new KeyValueAdapter(this.getActivity());

        if (this.getArguments() != null) {
            if (this.getArguments().containsKey("EXTRA_DOC_ID")) {
                String docId = this.getArguments().getString("EXTRA_DOC_ID");
                loadDocument(docId);
            }
        }

        Button button = view.findViewById(R.id.document_detail_list_with_button_button);
        button.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels only while the task is running; a finished or pending task is left alone.
        if(this.detailTask != null && this.detailTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.detailTask.cancel(true);
        }

        super.onDestroy();
    }
}
