/*
 * Each row uses the platform's two-line layout: text1 holds the date and text2 the amount. The
 * ViewHolder looks both up once. Subclasses implement onBindViewHolder and can pass a tapped
 * payment to listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.util.List;

/**
 * List of credit payments, one row each with the date and the amount; subclasses bind the rows.
 * A tapped payment goes to the Listener.
 */
public abstract class BaseScheduleAdapter extends RecyclerView.Adapter<BaseScheduleAdapter.ViewHolder> {

    public interface Listener {
        void onScheduleItemClicked(CreditPaymentSchedule item);
    }

    protected final List<CreditPaymentSchedule> items;
    protected final Listener listener;
    protected AmountFormatter currencyFormatter;

    public BaseScheduleAdapter(String curr, List<CreditPaymentSchedule> items, Listener listener) {
        // The list is kept by reference, so getItemCount follows later changes to it; those
        // changes show on screen only after the adapter is notified.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView amountView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a recycled row needs no further findViewById.
            dateView = itemView.findViewById(android.R.id.text1);
            amountView = itemView.findViewById(android.R.id.text2);
        }
    }
}
