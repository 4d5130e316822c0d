/*
 * Fills one list row for each central bank currency rate, showing the formatted rate value, the
 * currency name with its nominal when that nominal exceeds one, and the currency code. The list
 * passed in is kept by reference, not copied, and row positions double as item ids.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.CurrencyCBRFRate;

import java.util.List;

public class CbrfRatesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CurrencyCBRFRate> rates;
    private RateFormatter formatter;

    public CbrfRatesAdapter(Context context, List<CurrencyCBRFRate> rates) {
        inflater = LayoutInflater.from(context);
        this.rates = rates;
        // The formatter is built inside the constructor, so a subclass override of createFormatter
        // runs before that subclass's own field initializers.
        formatter = createFormatter();
    }

    protected RateFormatter createFormatter() {
        return new DefaultAmountFormatter()::formatAmount;
    }

    @Override
    public int getCount() {
        return rates.size();
    }

    @Override
    public Object getItem(int position) {
        return rates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because ids are positions, an item's id changes whenever the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every text field is overwritten below, so no value
        // carries over from the previous item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rates_fragment_cbrf_list_item, parent, false);
        }
        CurrencyCBRFRate item = rates.get(position);
        TextView rurTextView = convertView.findViewById(R.id.rates_fragment_rur);
        rurTextView.setText(formatter.format(item.getValue().doubleValue()));
        TextView currencyNameTextView = convertView.findViewById(R.id.rates_fragment_currency_name);
        // A nominal of 100 with the name "yen" shows "100 yen", while a nominal of exactly 1 shows
        // only the name; a fractional nominal such as 2.5 is cut to 2.
        String currencyName = item.getNominal().doubleValue() > 1.0 ?
                item.getNominal().intValue() + " " + item.getName() : item.getName();
        currencyNameTextView.setText(currencyName);
        TextView currencyCodeTextView = convertView.findViewById(R.id.rates_fragment_currency_code);
        currencyCodeTextView.setText(item.getCurrencyName());
        return convertView;
    }
}
