/*
 * RecyclerView adapter with one row per ContentItem. The balance is formatted and split at its
 * period into a whole part and a comma-prefixed fraction. The ruble codes become a symbol, and the
 * status is lowercased. onCreateViewHolder stores the parent's context, which the currency tap
 * hint later uses. The constructor's typeface is applied to all four text views of each holder.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.ContentItem;

import java.util.ArrayList;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.ViewHolder> {

    private ArrayList<ContentItem> items;

    /**
     * Set by onCreateViewHolder; it is null until the first holder is created.
     */
    private Context context;

    private Typeface typeface;

    private AmountFormatter formatter;

    public ProductDetailsAdapter(ArrayList<ContentItem> items, Typeface typeface) {
        this.items = items;
        this.typeface = typeface;
        this.formatter = new DefaultAmountFormatter();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView balance, balanceDecimal, currency, status;

        ViewHolder(View v) {
            super(v);
            balance = v.findViewById(R.id.Lexus_product_details_item_balance);
            balanceDecimal = v.findViewById(R.id.Lexus_product_details_item_balance_m);
            currency = v.findViewById(R.id.Lexus_product_details_item_balance_currency);
            status = v.findViewById(R.id.lexus_product_details_item_status);

            balance.setTypeface(typeface);
            balanceDecimal.setTypeface(typeface);
            currency.setTypeface(typeface);
            status.setTypeface(typeface);
        }
    }

    private void showBalanceHint(ViewHolder holder, View v) {
        ToastHelper.show(holder.currency, context.getString(R.string.product_details_balance));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        ContentItem item = items.get(position);

        double balance = item.getBalance();
        String result = formatter.formatAmount(balance);

        // Example: if the formatter returns 1234.50, the balance view gets 1234 and the decimal
        // view gets ,50; the result must contain a period.
        int periodPosition = result.indexOf(".");

        holder.balance.setText(result.substring(0, periodPosition));

        holder.balanceDecimal.setText("," + result.substring(periodPosition + 1));

        String currency = item.getCurrency();
        // Only RUR and RUB become the ruble sign; any other code, or an empty one, is shown as it
        // is, and a space is always appended.
        if (!TextUtils.isEmpty(currency) && (currency.equals("RUR") || currency.equals("RUB"))) {
            currency = "₽";
        }
        holder.currency.setText(currency + " ");

        // The listener is set again on every bind, so a recycled holder does not keep an older
        // row's handler.
        holder.currency.setOnClickListener(v -> showBalanceHint(holder, v));
        String statusLocale = item.getStatusLocale();
        // An empty status clears the view's text.
        if (!TextUtils.isEmpty(statusLocale)) {
            holder.status.setText(statusLocale.toLowerCase());
        } else {
            holder.status.setText("");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.lexus_product_details_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
