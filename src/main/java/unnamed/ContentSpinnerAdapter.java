/*
 * Array adapter of products with a plain-text drop-down and helpers for richer rows.
 * createViewHolder finds a row's views by platform ids, and bindItem fills the name and number
 * into them; bindItem leaves the icon and amount views untouched.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteto.isimplemobile.model.ContentItem;

import java.util.List;

/**
 * Spinner of the client's products: a row shows the product's name (its alias, else its info)
 * beside its icon, with its number below; the drop-down list shows the name alone.
 */
public class ContentSpinnerAdapter extends ArrayAdapter<ContentItem> {
    /**
     * Built from the constructor's context, ready for inflating rows.
     */
    protected final LayoutInflater inflater;

    public ContentSpinnerAdapter(Context context, int resource, List<ContentItem> items) {
        super(context, resource, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast needs the adapter's drop-down layout to be a TextView; its default text is
        // replaced by the product name.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(nameOf(getItem(position)));
        return view;
    }

    protected ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        // Looks up android.R.id.title, icon and summary; the amount and currency fields stay null.
        viewHolder.titleView = view.findViewById(android.R.id.title);
        viewHolder.iconView = view.findViewById(android.R.id.icon);
        viewHolder.detailsView = view.findViewById(android.R.id.summary);
        return viewHolder;
    }

    protected void bindItem(ViewHolder viewHolder, ContentItem item) {
        viewHolder.titleView.setText(nameOf(item));
        // The formatted number is preferred, and an empty or null formatted number falls back to
        // the raw number.
        viewHolder.detailsView.setText(TextUtils.isEmpty(item.getFormattedNumber()) ? item.getNumber() : item.getFormattedNumber());
    }

    private static String nameOf(ContentItem item) {
        // An empty or null alias falls back to the info text: alias "" with info "Card" gives
        // "Card".
        return TextUtils.isEmpty(item.getAlias()) ? item.getInfo() : item.getAlias();
    }

    /**
     * Views of one row.
     */
    public static class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public TextView detailsView;
        public TextView amountIntegerView;
        public TextView amountFractionView;
        public TextView currencyView;
    }
}
