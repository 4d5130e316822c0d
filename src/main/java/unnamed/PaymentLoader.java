package unnamed;

import android.text.TextUtils;

import com.renteto.isimplemobile.MyApplication;

public class PaymentLoader {

    private final DocumentHost host;
    private final String endpoint;
    private final BankApi repository;
    private DocumentLoadTask loadTask;

    public PaymentLoader(final DocumentHost host, final String endpoint) {
        this.repository = MyApplication.getInstance().createRequest();
        this.host = host;
        this.endpoint = endpoint;
    }

    static DocumentHost getHost(final PaymentLoader controller) {
        return controller.host;
    }

    private void startLoad(String paramString) {
        // Each call replaces loadTask, so cancelLoad only reaches the most recent task.
        loadTask = new DocumentLoadTask(repository, this.host.getLoadConfig(), new OnCompleteListener
                <Void>() {
            @Override
            public void onComplete(final TaskResult<Void> result) {
                // The outcome is forwarded to the host: success with no data, or the error message
                // on failure.
                if (result.isSuccess()) {
                    getHost(PaymentLoader.this).onSuccess();
                } else {
                    getHost(PaymentLoader.this).onError(result.getErrorMessage());
                }
            }
        });
        loadTask.execute(new DocumentLoadTask.Params[]{new DocumentLoadTask.Params(endpoint, paramString)});
    }

    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void release() {
    }

    /**
     * A load starts only when the pending link is non-empty and passes StringValidator; otherwise
     * the host is told there is no link.
     */
    public void start() {
        String paramString = host.getPendingLink();
        if (!TextUtils.isEmpty(paramString) && StringValidator.isValid(paramString)) {
            startLoad(paramString);
        } else {
            host.onNoPendingLink();
        }
    }

}
