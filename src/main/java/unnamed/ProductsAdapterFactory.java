/*
 * Factory methods for the product screens: a spinner adapter over all products, an expandable
 * grouped list, a pager adapter and a statement list adapter. Both product builders walk the
 * groups in the same order. The two nested adapters do the row binding. StatementAdapter shows
 * each transaction's amount with a currency symbol and forwards taps. ProductAdapter writes a
 * name-and-number label into the stock spinner TextView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.ProductStatementTransaction;
import com.renteto.isimplemobile.model.ProductType;
import com.renteto.isimplemobile.model.Products;
import com.noveogroup.android.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the product list, spinner and pager adapters.
 */
public class ProductsAdapterFactory extends AdapterFactory {

    public ProductsAdapterFactory(FragmentActivity context) {
        super(context);
    }

    /**
     * @return spinner adapter listing accounts, cards, deposits and credits.
     */
    public ProductAdapter createAdapter(Products products) {
        // Order: accounts, cards, deposits, credits
        List<ContentItem> list = new ArrayList<>();
        // Unlike createExpandableAdapter, this method needs products to be non-null, and it adds
        // empty groups, which simply contribute no rows.
        list.addAll(products.getAccounts());
        list.addAll(products.getCards());
        list.addAll(products.getDeposits());
        list.addAll(products.getCredits());

        // simple_spinner_item is a single TextView layout, which the casts in ProductAdapter rely
        // on.
        return new ProductAdapter(context, android.R.layout.simple_spinner_item, list);
    }

    /**
     * Only non-empty groups are added, in the order accounts, cards, deposits, credits. The
     * options group is always added last, even when products is null.
     */
    public BaseExpandableListAdapter createExpandableAdapter(Products products) {
        // Example: two accounts, no cards, one deposit and no credits give the groups ACCOUNT,
        // DEPOSIT and OPTION.
        List<Pair<ProductType, ArrayList<? extends ContentItem>>> items = new ArrayList<>();
        if (products != null) {
            if (products.getAccounts().size() > 0) {
                items.add(new Pair<>(ProductType.ACCOUNT, products.getAccounts()));
            }
            if (products.getCards().size() > 0) {
                items.add(new Pair<>(ProductType.CARD, products.getCards()));
            }
            if (products.getDeposits().size() > 0) {
                items.add(new Pair<>(ProductType.DEPOSIT, products.getDeposits()));
            }
            if (products.getCredits().size() > 0) {
                items.add(new Pair<>(ProductType.CREDIT, products.getCredits()));
            }
        } else {
            // This branch only logs and throws nothing, so a null argument still yields a usable
            // adapter.
            Log.e("Null products");
        }

        // The OPTION group's Pair carries a null list, which is passed to PayOptionAdapter as it
        // is.
        items.add(new Pair<>(ProductType.OPTION, null));

        return new PayOptionAdapter(items, context);
    }

    public MenuPagerAdapter createProductsPagerAdapter(FragmentManager fm, Activity activity) {
        // Uses the passed FragmentManager and activity rather than the factory's own context.
        return new FinanceMenuAdapter(fm, activity);
    }

    /**
     * Rows of a statement: details and amount with its currency; a tap hands the line to the
     * listener.
     */
    public RecyclerView.Adapter<?> createTransactionsAdapter(List<ProductStatementTransaction> transactions,
                                                             OnTransactionClickListener listener) {
        return new StatementAdapter(transactions, listener);
    }

    public interface OnTransactionClickListener {
        void onTransactionClick(ProductStatementTransaction transaction);
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to it show up on the next bind.
     */
    private static class StatementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ProductStatementTransaction> transactions;
        private final OnTransactionClickListener listener;

        StatementAdapter(List<ProductStatementTransaction> transactions, OnTransactionClickListener listener) {
            this.transactions = transactions;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, because RecyclerView adds the view itself.
            View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_transaction_item, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the row
            // views are looked up by id on each bind.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductStatementTransaction transaction = transactions.get(position);
            ((TextView) holder.itemView.findViewById(R.id.adapter_transactions_title_view)).setText(transaction.getDetails());
            ((TextView) holder.itemView.findViewById(R.id.adapter_transactions_amount_view)).setText(
                    new DefaultAmountFormatter().formatAmount(transaction.getAmount()) + " " + CurrencyUtils.getSymbol(transaction.getCurrency()));
            // The lambda captures this row's transaction, so a tap reports the item most recently
            // bound to that holder.
            holder.itemView.setOnClickListener(v -> listener.onTransactionClick(transaction));
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }
    }

    /**
     * Spinner of products: each row shows the product's name (its alias, else its info) and its
     * number.
     */
    public static class ProductAdapter extends ArrayAdapter<ContentItem> {

        public ProductAdapter(Context context, int resource, List<ContentItem> items) {
            super(context, resource, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates the resource and sets the item's toString text; bind then
            // overwrites that text.
            return bind((TextView) super.getView(position, convertView, parent), getItem(position));
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return bind((TextView) super.getDropDownView(position, convertView, parent), getItem(position));
        }

        private static TextView bind(TextView view, ContentItem item) {
            // Example: an empty alias, info "Main" and formatted number "*1234" give "Main *1234";
            // if alias and info are both empty, only the number shows, and an empty formatted
            // number falls back to the raw one.
            String name = TextUtils.isEmpty(item.getAlias()) ? item.getInfo() : item.getAlias();
            String number = TextUtils.isEmpty(item.getFormattedNumber()) ? item.getNumber() : item.getFormattedNumber();
            view.setText(TextUtils.isEmpty(name) ? number : name + " " + number);
            return view;
        }
    }
}
