/*
 * Binds a list of bank branches to rows that show each branch's name and address, and colours the
 * name with the branch's type colour. Rows are recycled through a view holder kept in the row's
 * tag, so the two text views are looked up once per inflated row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.BankBranch;

import java.util.List;

public class BankBranchAdapter extends ArrayAdapter<BankBranch> {
    private LayoutInflater inflater;

    private class ViewHolder {
        private TextView nameView;
        private TextView addressView;
    }

    public BankBranchAdapter(Context context, int resource, List<BankBranch> objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so a row is inflated and its two
        // text views are cached in the tag; the else branch reads that tag back.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.bank_branch_item, parent, false);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.bank_branch_item_name);
            holder.addressView = convertView.findViewById(R.id.bank_branch_item_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        BankBranch item = getItem(position);

        holder.nameView.setText(item.getName());
        holder.addressView.setText(item.getAddress());

        // A null or empty colour string falls back to the default primary text colour; any other
        // value must be in a form Color.parseColor accepts, such as "#FF0000". The colour is set
        // in both cases because a recycled row would otherwise keep the colour of the branch it
        // showed before.
        holder.nameView.setTextColor(item.getBranchTypeColor() == null || item.getBranchTypeColor().isEmpty()
                ? ContextCompat.getColor(convertView.getContext(), R.color.color_primary_text_default_light)
                : Color.parseColor(item.getBranchTypeColor())
        );

        return convertView;
    }
}
