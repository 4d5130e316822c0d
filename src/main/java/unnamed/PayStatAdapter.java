/*
 * A spinner adapter for PayStat items that fills two text views per row: the code goes in the
 * caption view, and the caption goes in the description view. The description view is hidden with
 * GONE when the caption is null. getView and getDropDownView bind rows the same way but inflate
 * different layouts. getItemId parses the item's string id as a long.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.transferrur.PayStat;

import java.util.List;

public class PayStatAdapter extends ArrayAdapter<PayStat>
{
    private LayoutInflater inflater;

    public PayStatAdapter( Context context, int textViewResourceId, List<PayStat> objects)
    {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent)
        {
            // A recycled drop-down row is reused. Only a null view triggers inflation, with
            // attachToRoot false, because the spinner adds the row to the parent itself.
            if( view == null)
            {
                view = inflater.inflate(R.layout.spinner_nds_rates_dropdown_item, parent, false);
            }

            PayStat stat = getItem(position);

            TextView label = view.findViewById(R.id.spinner_nds_rates_caption);
            label.setText( stat.getCode());

            TextView descView = view.findViewById(R.id.spinner_nds_rates_description);
            // Visibility is set in both branches because a recycled row may still show the
            // description state of an earlier item.
            if( stat.getCaption() != null)
            {
                descView.setVisibility( View.VISIBLE);
                descView.setText( stat.getCaption());
            } else descView.setVisibility( View.GONE);

            return view;
        }

        @Override
        public long getItemId( int position)
        {
            // Throws NumberFormatException unless the id is a decimal long. For example "12" gives
            // 12, while "A1" or a null id fails.
            return Long.parseLong( getItem( position).getId());
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            // This row is for the closed spinner and uses its own layout, but binds the same
            // fields as the drop-down row.
            if( view == null)
                view = inflater.inflate(R.layout.spinner_nds_rates_item, parent, false);

            PayStat stat = getItem(position);

            TextView label = view.findViewById(R.id.spinner_nds_rates_caption);
            label.setText( stat.getCode());

            TextView descView = view.findViewById(R.id.spinner_nds_rates_description);
            // Visibility is set either way for the same recycling reason as in the drop-down row.
            if( stat.getCaption() != null)
            {
                descView.setVisibility( View.VISIBLE);
                descView.setText( stat.getCaption());
            } else descView.setVisibility( View.GONE);

            return view;
        }


}
