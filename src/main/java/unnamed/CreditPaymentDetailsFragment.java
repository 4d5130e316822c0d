/*
 * Shows one credit payment schedule entry as a list of label and value rows. newInstance packs the
 * schedule and an optional currency into the arguments Bundle. onCreateView reads them back, picks
 * an amount formatter and fills a KeyValueAdapter with the date, amount, percents, principal and
 * rest. The fragment must be created through newInstance, because onCreateView reads the arguments
 * without a null check.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.CreditPaymentScheduleLexus;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.text.DateFormat;
import java.util.Locale;

public class CreditPaymentDetailsFragment extends BaseFragment {
    public static Fragment newInstance(CreditPaymentSchedule payment, String currency) {
        Fragment fragment = new CreditPaymentDetailsFragment();
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.putSerializable("EXTRA_DETAILS",
                payment);
        // A null or empty currency is left out entirely, which makes onCreateView fall back to the
        // plain DefaultAmountFormatter.
        if (!TextUtils.isEmpty(currency)) {
            bundleBuilder.putString("EXTRA_CURRENCY",
                    currency);
        }
        fragment.setArguments(bundleBuilder.build());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_payment_details, container, false);
        ListView listView = view.findViewById(R.id.fragment_credit_payment_details_list_view);
        KeyValueAdapter adapter = new KeyValueAdapter(getActivity());

        // Dates are always shown in long form in the Russian locale, whatever the device locale
        // is.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, new Locale("ru"));
        AmountFormatter amountFormatter;
        Bundle bundle = getArguments();
        if (bundle.containsKey("EXTRA_CURRENCY")) {
            // CurrencyFormatter2 wraps the default formatter and is given the stored currency
            // string.
            amountFormatter = new CurrencyFormatter2(new DefaultAmountFormatter(), bundle.getString("EXTRA_CURRENCY"));
        } else {
            amountFormatter = new DefaultAmountFormatter();
        }

        // The stored schedule must be a CreditPaymentScheduleLexus, otherwise this cast throws
        // ClassCastException, even though newInstance accepts any CreditPaymentSchedule.
        CreditPaymentScheduleLexus payment = (CreditPaymentScheduleLexus) bundle.getSerializable("EXTRA_DETAILS");
        adapter.add(getString(R.string.form_credit_payment_schedule_date), dateFormat.format(payment.getPayDateEnd()));
        adapter.add(getString(R.string.form_credit_payment_schedule_amount), amountFormatter.formatAmount(payment.getAmount()));
        adapter.add(getString(R.string.form_credit_payment_schedule_percents), amountFormatter.formatAmount(payment.getPercent()));
        adapter.add(getString(R.string.form_credit_payment_schedule_principal), amountFormatter.formatAmount(payment.getPrincipal()));
        adapter.add(getString(R.string.form_credit_payment_schedule_rest), amountFormatter.formatAmount(payment.getRest()));
        listView.setAdapter(adapter);
        return view;
    }
}
