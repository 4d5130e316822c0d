/*
 * Binds payment schedule rows. Each row shows the payment's end date in a long Russian-locale
 * format and its amount in the adapter's currency. The row is struck through once that date has
 * passed. Clicks are forwarded to the listener.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.renteto.isimplemobile.model.CreditPaymentScheduleLexus;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaymentScheduleAdapter extends BaseScheduleAdapter {

    public PaymentScheduleAdapter(String curr, List<CreditPaymentSchedule> list, BaseScheduleAdapter.Listener listener) {
        super(curr, list, listener);
        // A null or empty currency code falls back to "RUR".
        currencyFormatter = TextUtils.isEmpty(curr) ?
                new CurrencyFormatter2(new DefaultAmountFormatter(), "RUR") :
                new CurrencyFormatter2(new DefaultAmountFormatter(), curr);
    }

    @Override
    public void onBindViewHolder(BaseScheduleAdapter.ViewHolder holder
            , int position) {
        // Items must be CreditPaymentScheduleLexus instances, or the cast throws
        // ClassCastException.
        CreditPaymentScheduleLexus item = (CreditPaymentScheduleLexus) items.get(position);
        // A missing end date shows as an empty string, and such a row is never struck through.
        holder.dateView.setText(item.getPayDateEnd() == null ? "" : DateFormat.getDateInstance(DateFormat.LONG, new Locale("ru")).format(item.getPayDateEnd()));
        holder.amountView.setText(currencyFormatter.formatAmount(item.getAmount()));
        if (item.getPayDateEnd()!= null && item.getPayDateEnd().before(new Date())) {  // если даты платежа истекли, то зачеркнуто
            holder.dateView.setPaintFlags(holder.dateView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.amountView.setPaintFlags(holder.amountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The flag is cleared explicitly because holders are recycled. Otherwise a view that
            // last showed a past payment would stay struck through.
            holder.dateView.setPaintFlags(holder.dateView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.amountView.setPaintFlags(holder.amountView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.itemView.setOnClickListener(view -> onItemClicked(item, view));
    }

    private void onItemClicked(CreditPaymentScheduleLexus item, View view) {
        // Passes the row's item to the listener supplied at construction.
        listener.onScheduleItemClicked(item);
    }
}
