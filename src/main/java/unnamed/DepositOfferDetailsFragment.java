/*
 * Shows one deposit offer as a list of label and value rows, with a button that leads on to
 * opening it. newInstance packs the offer, the optional amount, the period choice, the day count
 * and the open permission into the arguments. onCreate reads them back into fields, and
 * onCreateView builds the rows from those fields. The open button passes the same values to the
 * offer-opening screen. Subclasses can change the yes/no rows and the description formatting
 * through the two protected hooks.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.DepositOffer;

public class DepositOfferDetailsFragment extends Fragment implements DialogListener {
    protected DepositOffer depositOffer;
    /**
     * Null when newInstance got no amount: the key is then left out of the arguments, and onCreate
     * maps its absence back to null.
     */
    private Double amount;
    private boolean selectedAnyPeriod;
    private int daysCount;
    protected boolean allowToOpen;

    /**
     * Builds a new DayWordFormatter on each call to render the day word that follows a count.
     */
    private String pluralizeDays(int n) {
        return new DayWordFormatter().format(n);
    }

    public static Fragment newInstance(DepositOffer depositOffer, Double amount, boolean selectedAnyPeriod, int daysCount, boolean allowToOpen) {
        Fragment fragment = new DepositOfferDetailsFragment();
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.putSerializable("EXTRA_DEPOSIT_OFFER", depositOffer);
        // The amount key is written only when an amount exists, so onCreate can tell null apart
        // from 0.0 with containsKey.
        if (amount != null) {
            bundleBuilder.putDouble("EXTRA_DEPOSIT_AMOUNT", amount);
        }
        bundleBuilder.putBoolean("EXTRA_DEPOSIT_SELECTED_ANY_PERIOD", selectedAnyPeriod);
        bundleBuilder.putInt("EXTRA_DEPOSIT_DAYS_COUNT", daysCount);
        bundleBuilder.putBoolean("EXTRA_ALLOW_TO_OPEN", allowToOpen);
        fragment.setArguments(bundleBuilder.build());
        return fragment;
    }

    /**
     * Variant without an amount, in which a null day count is stored as 0.
     */
    public static Fragment newInstanceNullableDays(DepositOffer depositOffer, boolean selectedAnyPeriod, Integer daysCount, boolean allowToOpen) {
        return DepositOfferDetailsFragment.newInstance(depositOffer, null, selectedAnyPeriod, daysCount == null ? 0 : daysCount, allowToOpen);
    }

    /**
     * Requires the host activity to be a MainActivity. Passes the offer and the values read in
     * onCreate to the opening fragment built by the profile repository.
     */
    private void onOpenClicked(View view) {
        FragmentNavigator.navigate(((MainActivity) this.getActivity()).getProfileRepository().createDepositOfferOpenFragment(this.depositOffer, this.amount, this.selectedAnyPeriod, this.daysCount), "DepositOfferOpenFragment");
    }

    /**
     * Adds one row per interest-payment option, choosing between two fixed value strings by each
     * flag. It is protected so subclasses can replace these rows.
     */
    protected void addYesNoRows(KeyValueAdapter adapter) {
        adapter.add(this.getString(R.string.deposit_offer_percent_on_account), this.depositOffer.isPercentOnAccount() ? "\u0415\u0441\u0442\u044c" : "\u041d\u0435\u0442");
        adapter.add(this.getString(R.string.deposit_offer_percent_on_deposit), this.depositOffer.isPercentOnDeposit() ? "\u0415\u0441\u0442\u044c" : "\u041d\u0435\u0442");
        adapter.add(this.getString(R.string.deposit_offer_percent_on_card), this.depositOffer.isPercentOnCard() ? "\u0415\u0441\u0442\u044c" : "\u041d\u0435\u0442");
    }

    protected String formatDescription(String string) {
        return DescriptionFormatter.format(string);
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.fragment_title_deposit_details);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.depositOffer = (DepositOffer) this.getArguments().getSerializable("EXTRA_DEPOSIT_OFFER");
        // getDouble alone would return 0.0 for a missing key, so the key is checked first to keep
        // null.
        this.amount = this.getArguments().containsKey("EXTRA_DEPOSIT_AMOUNT") ? this.getArguments().getDouble("EXTRA_DEPOSIT_AMOUNT") : null;
        this.selectedAnyPeriod = this.getArguments().getBoolean("EXTRA_DEPOSIT_SELECTED_ANY_PERIOD");
        this.daysCount = this.getArguments().getInt("EXTRA_DEPOSIT_DAYS_COUNT");
        // Defaults to true when the key is absent, so arguments built without it leave the open
        // button enabled.
        this.allowToOpen = this.getArguments().getBoolean("EXTRA_ALLOW_TO_OPEN", true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.deposit_offer_details_fragment, viewGroup, false);
        ListView listView = view.findViewById(R.id.deposit_details_fragment_container);
        KeyValueAdapter adapter = new KeyValueAdapter(this.getActivity());
        adapter.add(this.getString(R.string.deposit_offer_name), this.depositOffer.getCaption());
        // A range is shown only when any period was selected and both bounds are non-zero;
        // otherwise the single term is shown. Example: with from 30 and to 90, the range form ends
        // in the day word for 90. If from is 0, the term form is used, for example the valid day
        // count followed by its own day word.
        String period = this.selectedAnyPeriod && this.depositOffer.getValidDayFrom() != 0 && this.depositOffer.getValidDayTo() != 0 ? String.format(" \u043e\u0442 %d \u0434\u043e %d %s", this.depositOffer.getValidDayFrom(), this.depositOffer.getValidDayTo(), this.pluralizeDays(this.depositOffer.getValidDayTo())) : String.format("%d %s", this.depositOffer.getValidDay(), this.pluralizeDays(this.depositOffer.getValidDay()));
        adapter.add(this.getString(R.string.deposit_offer_length), period);
        // Progressive offers show their highest progressive rate, or 0.0 when that is null. Other
        // offers show the fixed percent value.
        double d = this.depositOffer.isUseProgressiveRate() ? (this.depositOffer.getProgressiveRatesMax() == null ? 0.0 : this.depositOffer.getProgressiveRatesMax().doubleValue()) : this.depositOffer.getPercentValue();
        String rateTitle = this.getString(R.string.deposit_offer_rate);
        // Progressive rates get a fixed prefix before the number. For example, a maximum of 7.5 is
        // rendered as that prefix followed by 7.5%.
        StringBuilder builder = this.depositOffer.isUseProgressiveRate() ? new StringBuilder().append("\u0434\u043e ") : new StringBuilder();
        adapter.add(rateTitle, builder.append(Double.toString(d)).append("%").toString());
        // Amounts are formatted with the offer's currency code. Each optional amount and the
        // description get a row only when they are non-null.
        AmountFormatter amountFormatter = new CurrencyFormatter2(new DefaultAmountFormatter(), this.depositOffer.getCurrIsoCode());
        if (this.depositOffer.getMinAmount() != null) {
            adapter.add(this.getString(R.string.deposit_offer_min_amount), amountFormatter.formatAmount(this.depositOffer.getMinAmount()));
        }
        if (this.depositOffer.getMaxAmount() != null) {
            adapter.add(this.getString(R.string.deposit_offer_max_amount), amountFormatter.formatAmount(this.depositOffer.getMaxAmount()));
        }
        if (this.depositOffer.getMinRefillAmount() != null) {
            adapter.add(this.getString(R.string.deposit_offer_min_refill_amount), amountFormatter.formatAmount(this.depositOffer.getMinRefillAmount()));
        }
        if (this.depositOffer.getDescription() != null) {
            adapter.add(this.getString(R.string.deposit_offer_description), this.formatDescription(this.depositOffer.getDescription()));
        }
        this.addYesNoRows(adapter);
        adapter.add(this.getString(R.string.deposit_offer_remove), this.depositOffer.isRemove() ? "\u0415\u0441\u0442\u044c" : "\u041d\u0435\u0442");
        adapter.add(this.getString(R.string.deposit_offer_move), this.depositOffer.isMove() ? "\u0415\u0441\u0442\u044c" : "\u041d\u0435\u0442");
        listView.setAdapter(adapter);
        View openView = view.findViewById(R.id.deposit_details_fragment_open_view);
        openView.setOnClickListener(clickView -> this.onOpenClicked(clickView));
        // Whether a tap reaches onOpenClicked depends on allowToOpen, applied here through the
        // enabled state.
        openView.setEnabled(this.allowToOpen);
        return view;
    }

    /**
     * The offer's description as plain text: the server may send it with HTML tags and entities.
     */
    static class DescriptionFormatter {

        static String format(String description) {
            // Html.fromHtml turns tags and entities into styled text, toString drops the styling,
            // and trim removes leading and trailing whitespace.
            return Html.fromHtml(description).toString().trim();
        }
    }
}
