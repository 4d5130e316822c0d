/*
 * Opens the screen for a chosen recent document. processDocument sends ibankfl documents of the
 * listed types through a server reload by LastDocLoader. The result returns via onResult to
 * saveDocument, which merges local fields and picks a fragment by type. Any other document opens
 * an info fragment at once. The document field is shared: it is set before startLoad and read
 * again in saveDocument. activity is cast to ProgressActivity and MainActivity, so it must be
 * both.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.transferrur.CorrDirection;

public class DocumentPresenter {

    /**
     * Holds the latest loader so cancelLoad can stop it; each startLoad replaces it.
     */
    LastDocLoader loadTask;

    /**
     * The listed document the current load was started for.
     */
    protected LastDocument document;
    protected FragmentActivity activity;

    private void onResult(TaskResult<LastDocument> result) {
        if (result.isSuccess()) {
            saveDocument(result.getResult());
        } else {
            showError(result.getMessage());
        }
    }

    public DocumentPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires document to be set; its module, type and id are the loader's parameters.
     */
    protected void startLoad() {
        loadTask = new LastDocLoader(MyApplication.getInstance().createRequest(),
                new ActivityProgressView((ProgressActivity) activity),
                (result) -> onResult(result));
        loadTask.execute(document.getDocModule(), document.getDocType(), document.getId());
    }

    /**
     * Does nothing before the first load.
     */
    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Overwrites the fetched document's name, decline info and doc info with the listed
     * document's. For credit payments, the listed amount becomes the repayment amount.
     * doc_pay_selfbank, doc_pay_service and doc_pay_budgetary reach the final generic view branch.
     */
    public void saveDocument(LastDocument doc) {
        doc.setName(document.getName());
        doc.setDeclineInfo(document.getDeclineInfo());
        doc.setDocInfo(document.getDocInfo());
        if ("doc_pay_credit".equals(doc.getDocType()))
            doc.setCreditAmountRepayment(document.getAmount());
        String docType = doc.getDocType();
        Fragment fragment;
        if ("doc_pay_selffree".equals(docType) ||
                "doc_pay_selfclient".equals(docType)) {

            fragment = ((MainActivity) activity).getProfileRepository()
                    .createDocumentWithIdFragment(doc.getId(), doc);

        } else if ("doc_pay_credit".equals(docType)) {
            fragment = SelfTransferFragment.newReadOnlyInstance(doc.getId(), doc);
        } else if ("doc_pay_transfer_rur".equals(docType)) {
            CorrDirection dir = CorrDirection.Companion.byCode(doc.getCorrDirection());
            // Only the BankPhone direction gets the detail fragment; every other direction gets
            // the correspondence fragment.
            if (dir == CorrDirection.BankPhone) {
                fragment = ((MainActivity) activity).getProfileRepository()
                        .createCorrespondenceDetailFragment(doc);
            } else {
                fragment = ((MainActivity) activity).getProfileRepository().createCorrespondenceFragment(doc);
            }
        } else if ("doc_service".equals(docType)) {
            // Service documents receive both the listed and the fetched document.
            fragment = ((MainActivity) activity).getProfileRepository().createDocumentFragment(document, doc);
        } else {
            fragment = ((MainActivity) activity).getProfileRepository().createDocumentViewFragment(doc);
        }
        FragmentNavigator.addFragment(fragment, "");

    }

    public void showError(String message) {
        BlockingReasonDialogFactory.createWithMessage(message).show(activity.getSupportFragmentManager(), DialogTags.ERROR_DIALOG);
    }

    /**
     * Null input does nothing.
     */
    public void processDocument(LastDocument doc){
        if (doc != null) {
            String docType = doc.getDocType();
            if (doc.getDocModule().equals("ibankfl") &&
                    (docType.equals("doc_pay_selfbank") ||
                    docType.equals("doc_pay_selfclient") ||
                    docType.equals("doc_pay_selffree") ||
                    docType.equals("doc_pay_transfer_rur") ||
                    docType.equals("doc_service") ||
                    docType.equals("doc_pay_service") ||
                    docType.equals("doc_pay_credit") ||
                    docType.equals("doc_pay_budgetary")))
            {
                // Must be assigned before startLoad, which reads its fields.
                document = doc;
                startLoad();
            } else {
                ProfileRepository prof = ((MainActivity) activity).getProfileRepository();
                // Without a profile repository, nothing opens.
                if (prof != null) {
                    Fragment documentInfoFragment = prof.createDocumentInfoFragment(doc);
                    FragmentNavigator.addFragment(documentInfoFragment, "");
                }
            }
        }
    }
}
