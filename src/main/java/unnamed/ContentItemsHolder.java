/*
 * Holds a list of content items and a map from item to LastOps; the setters store the given
 * objects as-is, with no copying or checks.
 */
package unnamed;

import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.LastOps;

import java.util.HashMap;
import java.util.List;

public class ContentItemsHolder {
    private List<ContentItem> items;
    /**
     * Lookups depend on ContentItem's equals and hashCode.
     */
    private HashMap<ContentItem, LastOps> lastOps;

    public List<ContentItem> getItems() {
        return items;
    }


    public HashMap<ContentItem,LastOps> getLastOps() {
        return lastOps;
    }

    public void setItems(List<ContentItem> items) {
        this.items = items;
    }

    public void setLastOps(HashMap<ContentItem,LastOps> lastOps) {
        this.lastOps = lastOps;
    }
}
