/*
 * Adapter showing transactions grouped by calendar day. setTransactions flattens the list into
 * date headers and transaction rows. getItemViewType exposes each entry's kind, and both holder
 * methods switch on that kind. Rows show the description, an icon for two transfer types, and an
 * amount coloured by type and sign followed by the currency symbol. Taps on rows reach an optional
 * listener, and taps on headers are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Flat display list in adapter order, holding DateItem and TransactionItem entries.
     */
    private final List<ListItem> items = new ArrayList<>();
    /**
     * Date of the latest header, used to detect when a new day begins.
     */
    private Date lastDate;
    /**
     * Symbol resolved once in the constructor and appended to every amount.
     */
    private String currency;
    private OnTransactionClickListener listener;

    public interface OnTransactionClickListener {
        void onTransactionClick(Transaction request);
    }

    public TransactionAdapter2(Context context, List<Transaction> transactions, String currency) {
        this.context = context;
        this.currency = CurrencyUtils.getSymbol(currency);
        setTransactions(transactions);
    }

    /**
     * Appends to existing items without clearing them, and an empty list adds nothing. A header
     * comes before the first transaction and wherever the day changes. Days A, A, B yield header
     * A, row, row, header B, row. A day that reappears after another gets a second header.
     */
    public void setTransactions(List<Transaction> transactions) {
        if (transactions.size() == 0) {
            return;
        }

        lastDate = transactions.get(0) == null ? null : transactions.get(0).getDocDate();
        items.add(new DateItem(lastDate));

        for (Transaction transaction : transactions) {
            if (!isSameDay(lastDate, transaction.getDocDate())) {
                lastDate = transaction.getDocDate();
                items.add(new DateItem(lastDate));
                notifyItemInserted(items.size() - 1);
            }
            items.add(new TransactionItem(transaction));
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Same calendar day; a missing date matches only another missing date.
     */
    private static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return first == second;
        }
        // Formats both dates as year-month-day in the default time zone, so the time of day is
        // ignored.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        return dayFormat.format(first).equals(dayFormat.format(second));
    }

    public void setListener(OnTransactionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case ListItem.TYPE_DATE_GROUP: {
                Date date = ((DateItem) items.get(position)).getDate();
                // Shows day.month.year, or a fixed label when the date is null.
                String stringDate = date == null ? "без даты" : new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(date);
                ((DateViewHolder) holder).titleView.setText(stringDate);
                break;
            }
            case ListItem.TYPE_TRANSACTION: {
                Transaction transaction = ((TransactionItem) items.get(position)).getTransaction();
                ((TransactionViewHolder) holder).titleView.setText(transaction.getDescription());

                String docType = transaction.getDocType();
                // Every other type hides the icon, so a recycled holder never keeps one from an
                // earlier row.
                if ("doc_sbp_transferbyphone".equals(docType)  || "incoming_transfer_sbp".equals(docType)) {
                    ((TransactionViewHolder) holder).iconView.setVisibility(View.VISIBLE);
                } else {
                    ((TransactionViewHolder) holder).iconView.setVisibility(View.GONE);
                }

                // A null amount displays as zero.
                float amount = 0;
                if (transaction.getAmount() != null) {
                    amount = Float.parseFloat(transaction.getAmount());
                }

                // Colour defaults to red. Request-pull rows are always green. Transfer-pull rows
                // are forced negative and stay red, so 25 shows as -25. Other rows turn green only
                // when positive, so zero and negative amounts stay red.
                int color = R.color.red;
                if ("doc_sbp_request_pull".equals(docType)) {
                    color = R.color.green;
                } else if ("doc_sbp_transfer_pull".equals(docType)) {
                    if (amount > 0) {
                        amount = -amount;
                    }
                } else {
                    if (amount > 0) {
                        color = R.color.green;
                    }
                }

                ((TransactionViewHolder) holder).amountView.setTextColor(context.getResources().getColor(color));

                String formattedAmount = new DefaultAmountFormatter().formatAmount(amount);

                ((TransactionViewHolder) holder).amountView.setText(formattedAmount + " " + currency);

                break;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only these two types occur, since items holds only DateItem and TransactionItem entries.
        switch (viewType) {
            case ListItem.TYPE_DATE_GROUP: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_request_group, parent, false);
                return new DateViewHolder(view);
            }
            case ListItem.TYPE_TRANSACTION: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_transaction_item, parent, false);
                return new TransactionViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Both holder methods depend on this kind, so it must match the entry's class.
        return items.get(position).getType();
    }

    public static class DateItem extends ListItem {

        private final Date date;

        DateItem(Date date) {
            super(ListItem.TYPE_DATE_GROUP);
            this.date = date;
        }

        public Date getDate() {
            return date;
        }
    }

    public static class TransactionItem extends ListItem {

        private final Transaction transaction;

        TransactionItem(Transaction transaction) {
            super(ListItem.TYPE_TRANSACTION);
            this.transaction = transaction;
        }

        public Transaction getTransaction() {
            return transaction;
        }
    }

    public static class ListItem {

        private static final int TYPE_DATE_GROUP = 1;
        private static final int TYPE_TRANSACTION = 2;

        private final int type;

        ListItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        DateViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.adapter_request_title_view);
        }
    }

    /**
     * Non-static so the click handler can read the adapter's listener and items.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView amountView;
        private AppCompatImageView iconView;

        TransactionViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this::onItemClick);

            titleView = itemView.findViewById(R.id.adapter_transactions_title_view);
            amountView = itemView.findViewById(R.id.adapter_transactions_amount_view);
            iconView = itemView.findViewById(R.id.adapter_transactions_icon);
        }

        /**
         * Resolves the entry at click time. It skips the click if there is no listener, the holder
         * has no current position, or the entry is a header.
         */
        private void onItemClick(View view) {
            int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) return;

            ListItem item = items.get(position);
            if (item.getType() != ListItem.TYPE_TRANSACTION) return;

            listener.onTransactionClick(((TransactionItem) item).getTransaction());
        }
    }

}
