/*
 * RecyclerView adapter for a fixed list of transactions, where each row shows the counterparty
 * name, amount, description, date and an icon loaded with Picasso. Row clicks go to an optional
 * OnItemClickListener together with the row position. The Context needed to build the image URL is
 * taken from the parent in onCreateViewHolder, which RecyclerView runs before any bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.pfm.Transaction;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private OnItemClickListener listener;
    /**
     * Filled once in the constructor with a copy of the given list's elements, so later changes to
     * that list are not seen here.
     */
    private final List<Transaction> items = new ArrayList<Transaction>();
    private Context context;

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView caption;
        final TextView amount;
        final TextView description;
        final TextView date;
        final ImageView icon;

        public TransactionViewHolder(View view) {
            super(view);

            this.caption = view.findViewById(R.id.pfm_transaction_list_item_caption);
            this.amount = view.findViewById(R.id.pfm_transaction_list_item_amount);
            this.description = view.findViewById(R.id.pfm_transaction_list_item_description);
            this.date = view.findViewById(R.id.pfm_transaction_list_item_date);
            this.icon = view.findViewById(R.id.pfm_transaction_list_item_icon);
            // The whole row view handles clicks.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }
    }

    public TransactionAdapter(List<Transaction> transactions) {
        super();
        items.addAll(transactions);
    }

    @Override
    public void onBindViewHolder(TransactionAdapter.TransactionViewHolder viewHolder, int position) {
        Transaction item = items.get(position);
        viewHolder.caption.setText(item.getCorrName());
        // Amounts are always formatted with the "₽" currency string, whatever the transaction's
        // currency.
        AmountFormatter bf = new CurrencyFormatter2(new DefaultAmountFormatter(), "₽");
        viewHolder.amount.setText((bf).formatAmount(item.getAmount()));
        viewHolder.description.setText(item.getDescription());
        DateFormatter2 df = new DateFormatter2();
        viewHolder.date.setText(df.format(item.getTranDate()));

        // подгрузим картинку из сервиса
        if (item.getCorrImageRef() != null) {
            // The image URL is the default_url resource, then the public PFM image path, then the
            // image ref; noimage is shown while loading and on failure.
            Picasso.get()
                    .load(context.getResources().getString(R.string.default_url) + "rest/public/pfm/image?requestPath=" + item.getCorrImageRef())
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .fit()
                    .centerCrop()
                    .into(viewHolder.icon);
        } else {
            // Cancelling matters for recycled holders: without it, a pending request started for
            // an earlier item could still load into this icon over the placeholder.
            Picasso.get().cancelRequest(viewHolder.icon);
            viewHolder.icon.setImageResource(R.drawable.noimage);
        }
    }

    @Override
    public TransactionAdapter.TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pfm_transaction_list_item, parent, false);

        return new TransactionViewHolder(v);
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
