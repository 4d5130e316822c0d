/*
 * Gathers, in the background, the setup for SBP pull requests: document settings, SBP members and,
 * when the settings allow it, account-id products, combined into one Result2 for the completion
 * listener. The calls to bankApi run in a fixed order, because whether products are fetched
 * depends on the settings loaded first.
 */
package unnamed;

import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.SbpMember;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;

import java.util.ArrayList;
import java.util.List;

public class LoadDocumentsTask extends AsyncTaskBase<Void, Void, LoadDocumentsTask.Result2> {
    /**
     * Holder passed to the listener; both fields start as empty values and are filled by
     * loadInBackground.
     */
    public class Result2 {
        TransferProducts products = new TransferProducts();
        List<SbpMember> sbpMembers = new ArrayList<>();

        public List<SbpMember> getSbpMembers() {
            return this.sbpMembers;
        }

        public TransferProducts getProducts() {
            return products;
        }
    }

    public LoadDocumentsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Result2> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<Result2> loadInBackground(Void... params) {
        Result2 result = new Result2();
        List<DocumentSetting> documentSettings = bankApi.getSbpRequestPullSetup();
        result.products.setDocSettings(documentSettings);
        result.sbpMembers = bankApi.getSbpMembers();
        // Products are requested only when the settings just loaded contain ACC_ID_ENABLED;
        // otherwise the result keeps the settings with no account-id products set.
        if (DocumentSettingUtils.contains(result.products.getDocSettings(), "ACC_ID_ENABLED")) {
            TransferProducts products = bankApi.getSbpRequestPullProducts();
            // Only the account-id products are copied over, so the settings set above stay in
            // place instead of being replaced by those of the fetched object.
            result.products.setAccIdProducts(products.getAccIdProducts());
        }
        return new TaskResult<>(result);
    }
}
