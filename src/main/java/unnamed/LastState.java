/*
 * A plain mutable holder for recent documents and, per content item, the latest operations. The
 * getters return the stored collections themselves, and both fields stay null until set.
 */
package unnamed;

import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.LastOps;

import java.util.HashMap;
import java.util.List;

public class LastState {
    private HashMap<ContentItem, LastOps> lastOps;
    private List<LastDocument> lastDocuments;

    public List<LastDocument> getLastDocuments() {
        return lastDocuments;
    }

    public HashMap<ContentItem, LastOps> getLastOps() {
        return lastOps;
    }

    public void setLastDocuments(List<LastDocument> lastDocuments) {
        this.lastDocuments = lastDocuments;
    }

    public void setLastOps(HashMap<ContentItem, LastOps> lastOps) {
        this.lastOps = lastOps;
    }
}
