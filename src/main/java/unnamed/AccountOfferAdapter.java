/*
 * Shows account offers as cards in a RecyclerView and reports taps on each card's open and details
 * buttons to one OfferClickListener. The constructor copies the given offers into the adapter's
 * own list, so later changes to the caller's list are not seen. onCreateViewHolder inflates a card
 * and OfferViewHolder caches its views, then onBindViewHolder fills them from the offer at that
 * position.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.AccountOffer;

import java.util.ArrayList;
import java.util.List;

public class AccountOfferAdapter extends RecyclerView.Adapter<AccountOfferAdapter.OfferViewHolder> {

    /**
     * Looks up the card's views once per inflated card, so rebinding a recycled holder needs no
     * further findViewById calls.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {

        TextView title, details, currency, days, rate;

        View openButton, detailsButton;

        public OfferViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.adapter_account_offer_title_view);
            currency = itemView.findViewById(R.id.adapter_account_offer_currency_view);
            details = itemView.findViewById(R.id.adapter_account_offer_details_view);
            days = itemView.findViewById(R.id.adapter_account_offer_days_view);
            rate = itemView.findViewById(R.id.adapter_account_offer_rate_view);
            openButton = itemView.findViewById(R.id.adapter_account_offer_open_button_view);
            detailsButton = itemView.findViewById(R.id.adapter_account_offer_details_button_view);
        }
    }

    private final OfferClickListener listener;
    private final List<AccountOffer> offers;

    /**
     * A null offers list makes addAll throw, so callers pass an empty list instead.
     */
    public AccountOfferAdapter(List<AccountOffer> offers, final OfferClickListener listener) {
        this.offers = new ArrayList<>();
        this.listener = listener;

        this.offers.clear();
        this.offers.addAll(offers);
    }

    private String formatDays(int num) {
        final DayWordFormatter formatter = new DayWordFormatter();

        return formatter.format(num);
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        final AccountOffer offer = offers.get(position);

        holder.title.setText(offer.getCaption());

        // Both branches set visibility because holders are recycled: a card hidden for an offer
        // without a description must show again when reused for one that has it.
        if (!TextUtils.isEmpty(offer.getDescription())) {
            holder.details.setVisibility(View.VISIBLE);
            holder.details.setText(offer.getDescription());
        } else {
            holder.details.setVisibility(View.GONE);
        }

        holder.currency.setText(CurrencyUtils.getSymbol(offer.getCurrIsoCode()));
        // Double.toString keeps at least one decimal, so a rate of 5.0 shows as "5.0%" and 12.75
        // as "12.75%".
        holder.rate.setText(Double.toString(offer.getPercentValue()) + '%');

        // A valid-day count of 0 shows the indefinite text; any other count, e.g. 30, shows "на
        // 30" followed by the word DayWordFormatter gives for 30.
        if (offer.getValidDay() == 0) {
            holder.days.setText(holder.days.getContext().getString(R.string.indefinitely));
        } else {
            holder.days.setText(String.format("на %d %s", offer.getValidDay(), formatDays(offer.getValidDay())));
        }

        // The offer rides on the button's tag and the handler reads it back from the clicked view,
        // so each click reports the offer bound at that moment.
        holder.openButton.setTag(offer);
        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpenClick((AccountOffer) v.getTag());
            }
        });
        holder.detailsButton.setTag(offer);
        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailsClick((AccountOffer) v.getTag());
            }
        });
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_offer_list_card_item, parent, false);
        final OfferViewHolder holder = new OfferViewHolder(v);

        return holder;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * The adapter calls these without a null check, so a listener must be supplied.
     */
    public interface OfferClickListener {

        void onOpenClick(AccountOffer offer);

        void onDetailsClick(AccountOffer offer);
    }
}
