/*
 * Backs a list view with caption and value string pairs, each drawn as a read-only row whose value
 * is in a monospace font. Items keep insertion order, and add and clear notify the view so that it
 * rebinds its rows through getView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

import java.util.ArrayList;
import java.util.List;

public class KeyValueAdapter extends BaseAdapter {

    protected List<Pair<String, String>> items;
    protected LayoutInflater inflater;

    public KeyValueAdapter(Context context) {
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void add(String caption, String value) {
        this.items.add(new Pair<>(caption, value));
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move with the list and say nothing stable about
        // an item after clear or later adds.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; a new one is inflated against the parent but not
        // attached to it.
        if (view == null) {
            view = this.inflater.inflate(R.layout.process_payment_readonly_item, viewGroup, false);
        }

        Pair<String, String> item = this.items.get(i);

        TextView captionView = view.findViewById(R.id.process_payment_caption_view);
        TextView valueView = view.findViewById(R.id.process_payment_value_view);

        // The font is set again on every bind because rows are recycled; without this, a row that
        // last showed the italic placeholder would keep that style for a real value.
        valueView.setTypeface(Typeface.MONOSPACE);
        captionView.setText(item.first);

        // A null or empty value shows a fixed placeholder text instead of the value.
        if (!TextUtils.isEmpty(item.second)) {
            valueView.setText(item.second);
        } else {
            valueView.setText("Не указано");
            // Because the typeface argument is null, TextView falls back to the default family in
            // italic, so the placeholder is not drawn in monospace.
            valueView.setTypeface(null, Typeface.ITALIC);
        }

        return view;
    }
}
