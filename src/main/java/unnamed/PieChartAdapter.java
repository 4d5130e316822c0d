/*
 * A list adapter that shows one row for each PieChartItem. Each row has a caption, a tinted color
 * circle, an optional remote icon, a formatted amount and a percentage. Inflated rows keep their
 * child views in a ViewHolder stored as the row's tag. getView reuses rows passed back to it and
 * refills every field from the item at that position.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.pfm.Item;
import com.renteto.isimplemobile.model.pfm.PieChartItem;
import com.renteto.isimplemobile.model.pfm.Statistic;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PieChartAdapter<T extends PieChartItem> extends BaseAdapter {
    /**
     * The constructor copies the given list, so later changes to the caller's list are not
     * reflected here.
     */
    private final List<T> items = new ArrayList();
    private final FragmentActivity context;

    public PieChartAdapter(List<T> items, FragmentActivity context) {
        this.items.addAll(items);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an item if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PieChartAdapter.ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once. The holder is kept in the
        // tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new PieChartAdapter.ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfm_categories_list_item, parent, false);
            PieChartAdapter.ViewHolder.setCaptionView(viewHolder, (TextView)convertView.findViewById(R.id.pfm_categories_list_item_caption));
            PieChartAdapter.ViewHolder.setAmountPercentView(viewHolder, (TextView)convertView.findViewById(R.id.pfm_categories_list_item_amount_percent));
            PieChartAdapter.ViewHolder.setAmountView(viewHolder, (TextView)convertView.findViewById(R.id.pfm_categories_list_item_amount));
            PieChartAdapter.ViewHolder.setColorView(viewHolder, (ImageView)convertView.findViewById(R.id.pfm_categories_list_item_color));
            PieChartAdapter.ViewHolder.setIconView(viewHolder, (ImageView)convertView.findViewById(R.id.pfm_categories_list_item_icon));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PieChartAdapter.ViewHolder)convertView.getTag();
            // A recycled row may still be loading the image of its previous item; that load is
            // cancelled so the old image does not land in the new row.
            Picasso.get().cancelRequest(PieChartAdapter.ViewHolder.getIconView(viewHolder));
        }

        PieChartItem item = this.items.get(position);
        // Any item that is not a Statistic is cast to Item, so the list may hold only these two
        // kinds.
        if (item instanceof Statistic) {
            PieChartAdapter.ViewHolder.getCaptionView(viewHolder).setText(((Statistic)item).getCategory().getCaption());
        } else {
            PieChartAdapter.ViewHolder.getCaptionView(viewHolder).setText(((Item)item).getSubCategory().getCaption());

            // The icon is loaded only when the subcategory has an image reference. The URL is the
            // default_url string, then the image path, then that reference. noimage is shown while
            // loading and on error, and fit with centerCrop scales the image to the view.
            if (((Item)item).getSubCategory().getImageRef() != null) {
                Picasso.get()
                        .load(this.context.getResources().getString(R.string.default_url) + "rest/public/pfm/image?requestPath=" + ((Item)item).getSubCategory().getImageRef())
                        .placeholder(R.drawable.noimage).error(R.drawable.noimage).fit().centerCrop()
                        .into(PieChartAdapter.ViewHolder.getIconView(viewHolder));
            }

        }

        // The circle drawable is wrapped so setTint also applies on older API levels, then tinted
        // with the item's color.
        Drawable colorIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.context, R.drawable.ic_circle_background));
        DrawableCompat.setTint(colorIcon, item.getColor());
        PieChartAdapter.ViewHolder.getColorView(viewHolder).setImageDrawable(colorIcon);

        // Formats the amount with the ruble sign as its currency symbol. New formatters are
        // created for every row that is bound.
        AmountFormatter amountFormatter = new CurrencyFormatter2(new DefaultAmountFormatter(), "\u20bd");
        PieChartAdapter.ViewHolder.getAmountView(viewHolder).setText(amountFormatter.formatAmount(item.getAmount()));

        // The same wrapper formats the percentage share, using "%" as the symbol.
        AmountFormatter  percentFormatter = new CurrencyFormatter2(new PercentFormatter(), "%");
        PieChartAdapter.ViewHolder.getAmountPercentView(viewHolder).setText(percentFormatter.formatAmount(item.getPercentAmount()));
        return convertView;
    }

    /**
     * Caches one row's child views. The static accessors read and write them for the adapter.
     */
    public static class ViewHolder {
        private TextView captionView;
        private TextView amountPercentView;
        private TextView amountView;
        private ImageView colorView;
        private ImageView iconView;

        static TextView getAmountPercentView(PieChartAdapter.ViewHolder viewHolder) {
            return viewHolder.amountPercentView;
        }

        static TextView getAmountView(PieChartAdapter.ViewHolder viewHolder) {
            return viewHolder.amountView;
        }

        static TextView getCaptionView(PieChartAdapter.ViewHolder viewHolder) {
            return viewHolder.captionView;
        }

        static ImageView getColorView(PieChartAdapter.ViewHolder viewHolder) {
            return viewHolder.colorView;
        }

        static ImageView getIconView(PieChartAdapter.ViewHolder viewHolder) {
            return viewHolder.iconView;
        }

        static void setAmountPercentView(PieChartAdapter.ViewHolder viewHolder, TextView amountPercentView){

            viewHolder.amountPercentView = amountPercentView;
        }

        static void setAmountView(PieChartAdapter.ViewHolder viewHolder, TextView amountView){

            viewHolder.amountView = amountView;
        }

        static void setCaptionView(PieChartAdapter.ViewHolder viewHolder, TextView captionView) {
            viewHolder.captionView = captionView;
        }

        static void setColorView(PieChartAdapter.ViewHolder viewHolder, ImageView colorView) {
            viewHolder.colorView = colorView;
        }


        static void setIconView(PieChartAdapter.ViewHolder viewHolder, ImageView iconView) {
            viewHolder.iconView = iconView;
        }


    }
}
