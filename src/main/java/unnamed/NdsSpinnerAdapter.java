/*
 * Binds an NDS rate into either the closed spinner layout or the drop-down layout, reusing a
 * recycled view when one is offered. Both paths share bind, so both layouts must contain the
 * caption and description views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.NDS;

import java.util.List;

/**
 * Spinner adapter of NDS rates: each rate's caption, with its description under it when there is one.
 */
public class NdsSpinnerAdapter extends ArrayAdapter<NDS> {
    private final LayoutInflater inflater;

    public NdsSpinnerAdapter(Context context, List<NDS> rates) {
        super(context, R.layout.spinner_nds_rates_item, rates);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is rebound in place instead of being inflated again.
        return bind(position, view != null ? view : inflater.inflate(R.layout.spinner_nds_rates_item, parent, false));
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return bind(position, view != null ? view : inflater.inflate(R.layout.spinner_nds_rates_dropdown_item, parent, false));
    }

    private View bind(int position, View view) {
        NDS rate = getItem(position);
        ((TextView) view.findViewById(R.id.spinner_nds_rates_caption)).setText(rate.getCaption());
        TextView description = view.findViewById(R.id.spinner_nds_rates_description);
        // A null description hides the view with GONE, so it takes no space; any non-null value
        // shows it.
        description.setVisibility(rate.getDescription() != null ? View.VISIBLE : View.GONE);
        description.setText(rate.getDescription());
        return view;
    }
}
