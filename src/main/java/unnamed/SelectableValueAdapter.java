/*
 * Adapts SelectableValue items for a spinner. The closed view shows the label, and the drop-down
 * row shows the label plus, when enabled, the description on a second line. Both views reuse a
 * recycled view when one is given and inflate a spinner layout otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.SelectableValue;

import java.util.List;

public class SelectableValueAdapter extends ArrayAdapter<SelectableValue> {

    protected LayoutInflater inflater;
    private boolean showDescription;

    public SelectableValueAdapter(Context context, int textViewResourceId, List<? extends SelectableValue> objects) {
        // Description is hidden by default.
        this(context, textViewResourceId, objects, false);
    }

    public SelectableValueAdapter(Context context, int textViewResourceId, List<? extends SelectableValue> objects, boolean showDescription) {
        super(context, textViewResourceId, (List<SelectableValue>) objects);
        inflater = LayoutInflater.from(context);
        this.showDescription=showDescription;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);

        SelectableValue antifraudMethod = getItem(position);

        // Both spinner layouts must contain android.R.id.text1, and the drop-down one also text2.
        TextView text = convertView.findViewById(android.R.id.text1);
        text.setText(antifraudMethod.getLabel());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);

        SelectableValue antifraudMethod = getItem(position);

        TextView text1 = convertView.findViewById(android.R.id.text1);
        text1.setText(antifraudMethod.getLabel());

        TextView text2 = convertView.findViewById(android.R.id.text2);
        // When hidden the second line is GONE, so it takes no space in the row.
        if (showDescription) {
            text2.setVisibility(View.VISIBLE);
            text2.setText(antifraudMethod.getDescription());
        } else
            text2.setVisibility(View.GONE);

        return convertView;
    }

}
