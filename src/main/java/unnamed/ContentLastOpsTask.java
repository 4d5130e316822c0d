/*
 * Loads, in the background, the last operations for each content item in the passed holder and
 * then the latest documents, and returns both together in one LastState wrapped in a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.LastOps;

import java.util.HashMap;

public class ContentLastOpsTask extends AsyncLoadTask<ContentItemsHolder, Void, LastState> {

    public ContentLastOpsTask(BankApi api, ProgressView progressView, OnCompleteListener<LastState> onCompleteListener) {
        super(api, progressView, onCompleteListener);
    }

    @Override
    protected final TaskResult<LastState> loadInBackground(ContentItemsHolder... params) {
        LastState result = new LastState();

        // Only params[0] is read, and its map is filled in place, one bank call per item,
        // replacing any earlier entry for the same item.
        HashMap<ContentItem, LastOps> opses = params[0].getLastOps();
        for (ContentItem c : params[0].getItems()) {
            opses.put(c, bankApi.getLastOperations(c.getNumber()));
        }
        result.setLastOps(opses);

        // Asks for the last 10 documents; the other arguments are passed through unchanged.
        result.setLastDocuments(bankApi.getLastDocuments(10, null, false, true, false));

        return new TaskResult<LastState>(result);
    }
}
