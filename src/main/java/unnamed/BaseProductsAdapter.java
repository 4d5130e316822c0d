/*
 * Implements the counting and lookup side of an expandable list over (type, products) pairs. View
 * creation and a different getCardColor are left to subclasses. Group ids and child ids are plain
 * positions, declared unstable, so the list binds again by position after changes.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.widget.BaseExpandableListAdapter;

import androidx.core.content.ContextCompat;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable adapter over products grouped by type: each group is its type, its children are the
 * group's products. A group without a list (the options group) has a single child row.
 */
public abstract class BaseProductsAdapter extends BaseExpandableListAdapter {

    protected final List<Pair<ProductType, ArrayList<? extends ContentItem>>> productGroups;
    protected final Context context;

    public BaseProductsAdapter(List<Pair<ProductType, ArrayList<? extends ContentItem>>> productGroups, Context context) {
        this.productGroups = productGroups;
        this.context = context;
    }

    /**
     * Tint of the card background behind the card system logo.
     */
    protected int getCardColor() {
        return ContextCompat.getColor(context, R.color.primary);
    }

    @Override
    public int getGroupCount() {
        return productGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<? extends ContentItem> items = productGroups.get(groupPosition).second;
        // A null list still gives one child, so the options group shows a row, while an empty list
        // gives none; e.g. a group with 3 products gives 3 and a group with null gives 1.
        return items == null ? 1 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return productGroups.get(groupPosition).first;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<? extends ContentItem> items = productGroups.get(groupPosition).second;
        // For the null-list group this returns null for its single row, and subclass views receive
        // that null.
        return items == null ? null : items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; only the position inside the group counts.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False, since the ids are positions, and those change whenever the groups change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
