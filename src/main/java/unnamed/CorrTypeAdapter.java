/*
 * Shows CorrType values in a spinner as fixed Russian labels. The closed spinner uses spinner_item
 * and the drop-down list uses spinner_dropdown_item. Both methods reuse a recycled view when they
 * are given one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.transferrur.CorrType;

import java.util.List;

public class CorrTypeAdapter extends ArrayAdapter<CorrType> {
    /**
     * Taken from the constructor's context and reused for every row that has to be inflated.
     */
    private LayoutInflater inflater;

    public CorrTypeAdapter(Context context, int textViewResourceId, List<CorrType> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);

        CorrType type = getItem(position);
        TextView text = convertView.findViewById(android.R.id.text1);

        // A CorrType outside this chain gets no setText, so a recycled view keeps its old label.
        if (type == CorrType.Individual)
            text.setText("Физическое лицо");
        else if (type == CorrType.Corporate)
            text.setText("Юридическое лицо");
        else if (type == CorrType.Businessman)
            text.setText("Индивидуальный предприниматель");
        else if (type == CorrType.Tax)
            text.setText("Налоговый/бюджетный орган");
        else if (type == CorrType.CustomHouse)
            text.setText("Таможенный орган");
        else if (type == CorrType.GisGmp)
            text.setText("Оплата гос. или муниципальных услуг");

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);

        // Same label chain as getDropDownView; the two lists must be kept in step when CorrType
        // gains a value.
        CorrType type = getItem(position);
        TextView text = convertView.findViewById(android.R.id.text1);

        if (type == CorrType.Individual)
            text.setText("Физическое лицо");
        else if (type == CorrType.Corporate)
            text.setText("Юридическое лицо");
        else if (type == CorrType.Businessman)
            text.setText("Индивидуальный предприниматель");
        else if (type == CorrType.Tax)
            text.setText("Налоговый/бюджетный орган");
        else if (type == CorrType.CustomHouse)
            text.setText("Таможенный орган");
        else if (type == CorrType.GisGmp)
            text.setText("Оплата гос. или муниципальных услуг");

        return convertView;
    }
}
