/*
 * Adapter that shows bank offices, in both the closed and the drop-down spinner view, with one
 * recycled layout. The short name is always shown, and the BIK line only when the office has one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.directory.BankOffice;

import java.util.List;

public class BankOfficeAdapter extends ArrayAdapter<BankOffice> {
    private LayoutInflater inflater;

    public BankOfficeAdapter(Context context, int textViewResourceId, List<BankOffice> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    /**
     * The drop-down rows use the same layout and binding as the selected view.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public long getItemId(int position) {
        // Uses the office's own id as the row id, so a selection can be tied to an office rather
        // than to its position.
        return ((BankOffice) getItem(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no view to recycle, and otherwise reuses the given one.
            convertView = inflater.inflate(R.layout.spinner_bank_offices_item, parent, false);
        }

        BankOffice office = (BankOffice) getItem(position);
        if (office != null) {
            ((TextView) convertView.findViewById(R.id.spinner_bank_offices_item_short_name)).setText(office.getShortName() == null ? "" : office.getShortName());
            TextView textBik = convertView.findViewById(R.id.spinner_bank_offices_item_bik);
            // Visibility is set in both branches because a recycled view may still have the BIK
            // line hidden or shown from an earlier office.
            if (office.getBik() != null) {
                textBik.setVisibility(View.VISIBLE);
                textBik.setText(office.getBik());
            } else {
                textBik.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
