/*
 * Adapts a list of NDS rates for a spinner. The closed spinner and each dropdown row show the
 * item's caption and description, using separate layouts and reusing recycled views when they are
 * offered. Item ids come from parsing each item's string id.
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

public class NdsRatesAdapter extends ArrayAdapter<NDS> {

	private LayoutInflater inflater;

	public NdsRatesAdapter(Context context, int textViewResourceId,
	                       List<NDS> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, and the dropdown layout is inflated only when none
		// is given; in both cases the two texts are overwritten below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.spinner_nds_rates_dropdown_item, parent, false);

		NDS item = getItem(position);
		((TextView) convertView.findViewById(R.id.spinner_nds_rates_caption)).setText(item.getCaption());
		((TextView) convertView.findViewById(R.id.spinner_nds_rates_description)).setText(item.getDescription());

		return convertView;
	}

	@Override
	public long getItemId(int position){
		// The id string must hold a decimal long: for example "18" gives 18, and any other text
		// throws NumberFormatException.
		return Long.parseLong(getItem(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.spinner_nds_rates_item, parent, false);

		NDS item = getItem(position);
		((TextView) convertView.findViewById(R.id.spinner_nds_rates_caption)).setText(item.getCaption());

		((TextView) convertView.findViewById(R.id.spinner_nds_rates_description)).setText(item.getDescription());

		return convertView;
	}
}
