/*
 * Validates the email the host supplies and, if it passes, runs a background task asking the bank
 * API to send the endpoint's transfer details to that address. The task's outcome arrives through
 * a completion listener that tells the host to show either the sent confirmation or the result
 * message. The host also supplies the progress view for each task.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.renteto.isimplemobile.MyApplication;

public class PaymentLoader {

    private final DocumentHost host;
    private final String endpoint;
    private final BankApi repository;
    /**
     * Holds only the latest task; a second start replaces the reference, so cancelLoad cannot
     * reach an earlier run.
     */
    private DocumentLoadTask loadTask;

    public PaymentLoader(final DocumentHost host, final String endpoint) {
        // One API client is created per loader and shared by every task it starts.
        this.repository = MyApplication.getInstance().createRequest();
        this.host = host;
        this.endpoint = endpoint;
    }

    static DocumentHost getHost(final PaymentLoader controller) {
        return controller.host;
    }

    private void startLoad(String paramString) {
        loadTask = new DocumentLoadTask(repository, this.host.createStateListener(), new OnCompleteListener
                <Void>() {
            @Override
            public void onComplete(final TaskResult<Void> result) {
                if (result.isSuccess()) {
                    getHost(PaymentLoader.this).showSentConfirmation();
                } else {
                    getHost(PaymentLoader.this).showMessage(result.getMessage());
                }
            }
        });
        // The endpoint travels as productId and the validated email as email; loadInBackground
        // reads only params[0].
        loadTask.execute(new DocumentLoadTask.Params[]{new DocumentLoadTask.Params(endpoint, paramString)});
    }

    /**
     * Does nothing before the first start; cancel(true) lets a running send be interrupted.
     */
    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void release() {
    }

    /**
     * A send starts only when the entered email is non-empty and passes StringValidator; otherwise
     * the host shows the email error.
     */
    public void start() {
        String paramString = host.getEmail();
        if (!TextUtils.isEmpty(paramString) && StringValidator.isValid(paramString)) {
            startLoad(paramString);
        } else {
            host.showEmailError();
        }
    }

    /**
     * Checks that a text is an email address.
     */
    static class StringValidator {
        static boolean isValid(String value) {
            return Patterns.EMAIL_ADDRESS.matcher(value).matches();
        }
    }

    /**
     * Sends the requisites of a product to an email address.
     */
    static class DocumentLoadTask extends AsyncTaskBase<DocumentLoadTask.Params, Void, Void> {

        static class Params {
            final String productId;
            final String email;

            Params(String productId, String email) {
                this.productId = productId;
                this.email = email;
            }
        }

        DocumentLoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Void> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<Void> loadInBackground(Params... params) {
            bankApi.sendTransferDetail(params[0].productId, params[0].email);
            // An empty TaskResult is returned once sendTransferDetail returns, without inspecting
            // what the call did.
            return new TaskResult<>();
        }
    }
}
