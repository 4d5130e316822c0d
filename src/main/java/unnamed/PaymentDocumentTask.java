/*
 * Background task that submits a payment through the bank API and wraps the returned document in a
 * TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.processpayment.PaymentDocument;

import java.util.HashMap;

public class PaymentDocumentTask extends AsyncLoadTask<Object, Void, PaymentDocument> {

    public PaymentDocumentTask(BankApi api, ProgressView progressView, OnCompleteListener<PaymentDocument> listener) {
        super(api, progressView, listener);
    }

    @Override
    protected TaskResult<PaymentDocument> loadInBackground(Object... params) {
        // Params are positional and untyped: the accnAB string, the document type, the from-list
        // flag and a string map. A wrong order or type throws ClassCastException.
        String accnAB = (String) params[0];
        String docType = (String) params[1];
        Boolean fromDocList = (Boolean) params[2];
        HashMap<String, String> map = (HashMap<String, String>) params[3];
        return new TaskResult(bankApi.processPayment(accnAB, docType, fromDocList, map));
    }
}
