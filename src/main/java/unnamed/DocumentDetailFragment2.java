/*
 * Shows one transfer document as title/value rows in a list. newInstance stores the document id
 * and display name in the arguments. onCreateView inflates the layout, creates the adapter, hides
 * the button and starts a load when an id is present. The loader's callback either fills the list
 * through showDocument or shows an error dialog, and a still-running load is cancelled in
 * onDestroy.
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

public class DocumentDetailFragment2 extends Fragment implements DialogListener {
    private ListView listView;
    private KeyValueAdapter adapter;
    LastDocLoader docLoadTask;
    LastDocument document;

    /**
     * Диалог ошибки
     *
     * @param message сообщение
     */
    private void showError(String message) {
        BlockingReasonDialogFactory.createWithMessage(message).show(getChildFragmentManager(), "");
    }

    /**
     * Null and empty values are dropped, so missing fields, unparsable dates and null amounts
     * passed as an empty string produce no row.
     */
    private void addDetailRow(String title, String value) {
        if(value != null && !value.equals("") ) {
            adapter.add(title, value);
        }
    }

    public static Fragment newInstance(String docId, String docName) {
        Fragment fragment = new DocumentDetailFragment2();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_DOC_ID", docId);
        arguments.putString("EXTRA_DOC_NAME", docName);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Any earlier task is cancelled before a new one replaces it. The execute arguments are two
     * fixed strings followed by the document id.
     */
    private void loadDocument(String docId){
        if (docLoadTask != null) {
            docLoadTask.cancel(true);
        }
        docLoadTask = new LastDocLoader(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity()),
                this::onDocumentLoaded);
        docLoadTask.execute("ibankfl", "doc_sbp_transfer_pull", docId);
    }

    /**
     * Rows are added in a fixed order and the adapter is attached only at the end. This relies on
     * adapter and listView from onCreateView, which is also where loading starts.
     */
    private void showDocument(LastDocument doc){
        // One formatter serves all three amount rows. A null amount is passed as an empty string
        // and so adds no row.
        AmountFormatter HCF = new DefaultAmountFormatter();
        // Parses stamps that include milliseconds and reformats them as day.month.year
        // hours:minutes. Both formatters use the default time zone, so the clock time is not
        // shifted.
        SimpleDateFormat datetimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");

        //Название
        if(getArguments() != null && getArguments().containsKey("EXTRA_DOC_NAME")){
            addDetailRow(getString(R.string.document_name), getArguments().getString("EXTRA_DOC_NAME"));
        }

        //Списать со счета
        addDetailRow(getString(R.string.form_transfer_from_product),
                doc.getAccNumber());
        //номер телефона
        addDetailRow(getString(R.string.sbp_receiver_phone),
                UserDisplayUtils.formatPhone(doc.getCorrPhone()));

        //Получатель
        addDetailRow(getString(R.string.receiver), doc.getCorrPam());
        //Банк получателя
        addDetailRow(getString(R.string.receiver_bank), doc.getSbpReceiverBankName());
        //Сумма перевода
        addDetailRow(getString(R.string.transfer_amount_rur),doc.getAmount() != null ? HCF.formatAmount(doc.getAmount().doubleValue()) : "");
        //Сумма комиссии
        addDetailRow(getString(R.string.commission_amount_rur),doc.getComissionAmount() != null ? HCF.formatAmount(doc.getComissionAmount().doubleValue()) : "");
        //Сумма перевода с комиссией
        addDetailRow(getString(R.string.transfer_and_commission_amount_rur),doc.getAmountAll() != null ? HCF.formatAmount(doc.getAmountAll().doubleValue()) : "");
        //Сообщение получателю
        addDetailRow(getString(R.string.message_to_receiver), doc.getSbpComment());
        //Идентификатор операции
        addDetailRow(getString(R.string.operation_id), doc.getSbpFpMessageId());
        //Дата / время перевода
        String value = !TextUtils.isEmpty(doc.getRegisterStamp())
                ? doc.getRegisterStamp()
                : doc.getExecuteStamp();
        // The register stamp is used unless it is null or empty, in which case the execute stamp
        // is used. If that is null, or parsing fails, the value stays null and no row is added.
        String formattedValue = null;
        try {
            formattedValue = value != null ? formatter.format(datetimeFormatter.parse(value)) : null;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        addDetailRow(DocumentDetailFragment2.this.getString(R.string.for_transfer), formattedValue);

        //Статус
        if (doc.getStatusCaption() != null) {
            addDetailRow(getString(R.string.form_requests_details_early_req_status), doc.getStatusCaption());
        }

        listView.setAdapter(adapter);
    }

    /**
     * Success needs both the success flag and a non-null result. Otherwise the task's message is
     * shown, or the generic loading error when the message is null or empty.
     */
    private void onDocumentLoaded(TaskResult k){
        if(k.isSuccess() && k.getResult() != null){
            // The raw TaskResult is cast here, so a result of another type would throw
            // ClassCastException.
            document = (LastDocument) k.getResult();
            showDocument(document);
        } else {
            String errorMessage = !TextUtils.isEmpty(k.getMessage())
                    ? k.getMessage()
                    : DocumentDetailFragment2.this.getString(R.string.loading_error);
            showError(errorMessage);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.details);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_detail_list_with_button_fragment, container, false);
        listView = view.findViewById(R.id.document_detail_list_with_button_list);
        adapter = new KeyValueAdapter(getActivity());

        // Without a document id in the arguments nothing is loaded and the list stays empty.
        if(getArguments() != null && getArguments().containsKey("EXTRA_DOC_ID")){
            loadDocument(getArguments().getString("EXTRA_DOC_ID"));
        }

        Button repeatBtn = view.findViewById(R.id.document_detail_list_with_button_button);
        repeatBtn.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroy() {
        // Only a task still RUNNING is cancelled; a pending or finished one is left alone.
        if (docLoadTask != null && docLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            docLoadTask.cancel(true);
        }

        super.onDestroy();
    }
}
