/*
 * Both the closed spinner and its dropdown use two-text layouts borrowed from the NDS-rate
 * spinner; they inflate different layouts but share one binder, which puts the code in the caption
 * view and the description in the description view, so both layouts must have those ids.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.transferrur.PayIdentityDocType;

import java.util.List;

/**
 * Spinner adapter of the payer's identity document types: each type's code and description.
 */
public class PayIdentityDocTypeAdapter extends ArrayAdapter<PayIdentityDocType> {
    private final LayoutInflater inflater;

    public PayIdentityDocTypeAdapter(Context context, List<PayIdentityDocType> types) {
        // The layout passed to super is never used for inflation, because both view methods are
        // overridden.
        super(context, R.layout.spinner_nds_rates_item, types);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is bound again as it is; only a missing view is inflated, using the
        // parent's layout params without being attached to it.
        return bind(position, view != null ? view : inflater.inflate(R.layout.spinner_nds_rates_item, parent, false));
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return bind(position, view != null ? view : inflater.inflate(R.layout.spinner_nds_rates_dropdown_item, parent, false));
    }

    private View bind(int position, View view) {
        PayIdentityDocType type = getItem(position);
        ((TextView) view.findViewById(R.id.spinner_nds_rates_caption)).setText(type.getCode());
        ((TextView) view.findViewById(R.id.spinner_nds_rates_description)).setText(type.getDescription());
        return view;
    }
}
