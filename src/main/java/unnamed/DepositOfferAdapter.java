/*
 * Binds deposit offers to RecyclerView cards, each built from one OfferItem that pairs a
 * DepositOffer with an optional amount chosen by the client. onBindViewHolder writes the caption,
 * a three-part terms sentence, the minimal amount, the rate, the term and, when there is an
 * amount, the computed profit and total. The offer is stored as the tag of both buttons so the two
 * click handlers can read it back and pass it to the OfferClickListener.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.DepositOffer;

import java.util.ArrayList;
import java.util.List;

public class DepositOfferAdapter extends RecyclerView.Adapter<DepositOfferAdapter.OfferViewHolder> {
  public static class OfferViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    TextView details;
    TextView minimalAmount;
    TextView days;
    TextView rate;
    TextView profitAmount;
    TextView fullAmount;
    View openButton;
    View detailsButton;

    public OfferViewHolder(View itemView) {
      super(itemView);

      title = itemView.findViewById(R.id.adapter_deposit_offer_title_view);
      details = itemView.findViewById(R.id.adapter_deposit_offer_details_view);
      minimalAmount = itemView.findViewById(R.id.adapter_deposit_offer_minimal_amount_view);
      days = itemView.findViewById(R.id.adapter_deposit_offer_days_view);
      rate = itemView.findViewById(R.id.adapter_deposit_offer_rate_view);
      profitAmount = itemView.findViewById(R.id.adapter_deposit_offer_profit_amount_view);
      fullAmount = itemView.findViewById(R.id.adapter_deposit_offer_full_amount_view);
      openButton = itemView.findViewById(R.id.adapter_deposit_offer_open_button_view);
      detailsButton = itemView.findViewById(R.id.adapter_deposit_offer_details_button_view);
    }
  }

  public interface OfferClickListener {
    void onDetails(DepositOffer offer);
    void onOpen(DepositOffer offer);
  }

  private final OfferClickListener listener;
  private final List<OfferItem> offers = new ArrayList<>();
  /**
   * Set from the constructor's onlyOpenEnabled flag and applied to every row's open button; the
   * details button is never disabled.
   */
  private boolean enabled = true;
  /**
   * Chooses between showing a validity range (validDayFrom to validDayTo) and a single validDay
   * term; in range mode the profit and total views stay hidden.
   */
  private final boolean useValidityRange;

  public DepositOfferAdapter(List<OfferItem> offerItems, OfferClickListener listener, boolean useValidityRange, boolean onlyOpenEnabled) {
    this.listener = listener;
    offers.addAll(offerItems);
    this.useValidityRange = useValidityRange;
    this.enabled = onlyOpenEnabled;
  }

  private String formatDays(int days) {
    return new DayWordFormatter().format(days);
  }

  /**
   * Whole values lose the fraction: 5000.0 gives "5000", while 5000.5 gives "5000.5".
   */
  private static String formatAmount(double amount) {
    if (amount % 1.0 == 0.0) {
      return Integer.toString((int) amount);
    } else {
      return Double.toString(amount);
    }
  }

  @Override
  public OfferViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View card = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.deposit_offer_list_card_item,
        viewGroup,
        false);

    return new OfferViewHolder(card);
  }

  @Override
  public void onBindViewHolder(OfferViewHolder holder, int i) {
    final DepositOffer offer = offers.get(i).getOffer();

    holder.title.setText(offer.getCaption());
    holder.details.setText(
        (offer.isRemove() ?
            "С досрочным снятием" :
            "Без досрочного снятия")
        + ", "
        + (
            offer.isMove() ?
            "с возможностью пополнения" :
            "без возможности пополнения")
        + ", "
        + (
            offer.isPercentOnDeposit() ?
            "с капитализацией" :
            "без капитализации"));
    // A missing minimal amount is shown as 0 after the "от " prefix, formatted through
    // formatAmount so whole sums drop ".0".
    holder.minimalAmount.setText("от " + new CurrencyFormatter2((amount) -> DepositOfferAdapter.formatAmount(amount), offer.getCurrIsoCode()).formatAmount(offer.getMinAmount() != null ? offer.getMinAmount() : 0.0));

    // With progressive rates, the maximum rate is shown (0.0 when absent) with a "до " prefix;
    // otherwise the offer's fixed percentValue is shown as is.
    Double rate = offer.isUseProgressiveRate() ? (offer.getProgressiveRatesMax() != null ? offer.getProgressiveRatesMax() : 0.0) : offer.getPercentValue();
    holder.rate.setText((offer.isUseProgressiveRate() ? "до " : "") + Double.toString(rate) + "%");

    String daysValue;
    // The range text is used only when useValidityRange is on and validDayFrom is non-zero; an
    // offer with validDayFrom 0 falls back to the single term, e.g. validDay 90 gives "на 90 "
    // plus the day word, which in range mode is chosen for validDayTo.
    if (useValidityRange && !(offer.getValidDayFrom() == 0) && !(offer.getValidDayFrom() == 0)) {
      daysValue = String.format("на срок от %d до %d %s", offer.getValidDayFrom(), offer.getValidDayTo(), formatDays(offer.getValidDayTo()));
    } else {
      daysValue = String.format("на %d %s", offer.getValidDay(), formatDays(offer.getValidDay()));
    }

    holder.days.setText(daysValue);

    // Tags and listeners are set again on every bind, so a recycled holder always reports the
    // offer of its current row.
    holder.openButton.setTag(offer);
    holder.openButton.setOnClickListener((View view) -> onOpenClick(view));
    holder.openButton.setEnabled(enabled);

    holder.detailsButton.setTag(offer);
    holder.detailsButton.setOnClickListener((View view) -> onDetailsClick(view));

    // Profit and total are computed from validDay alone, so rows shown with a range hide both
    // views.
    if (useValidityRange && !(offer.getValidDayFrom() == 0) && !(offer.getValidDayFrom() == 0)) {
      holder.profitAmount.setVisibility(View.GONE);
      holder.fullAmount.setVisibility(View.GONE);
    } else {
      // Amounts are shown only when they exist; with no amounts, both views are hidden so a
      // recycled holder does not keep a previous row's values.
      if (offers.get(i).hasAmounts()) {
        holder.profitAmount.setVisibility(View.VISIBLE);
        holder.fullAmount.setVisibility(View.VISIBLE);

        final CurrencyFormatter2 formatter = new CurrencyFormatter2(new DefaultAmountFormatter(), offer.getCurrIsoCode());
        final Drawable dollarMark = DrawableCompat.wrap(
            ContextCompat.getDrawable(holder.profitAmount.getContext(),
                R.drawable.ic_deposit_offer_profit_amount));
        // Each icon is tinted grey and placed at the start of its text, with no drawables on the
        // other three sides.
        DrawableCompat.setTint(dollarMark, holder.profitAmount.getResources().getColor(R.color.grey));
        holder.profitAmount.setCompoundDrawablesWithIntrinsicBounds(dollarMark, null, null, null);
        holder.profitAmount.setText(formatter.formatAmount(offers.get(i).getProfitAmount()));

        final Drawable totalAmount = DrawableCompat.wrap(
            ContextCompat.getDrawable(holder.fullAmount.getContext(),
                R.drawable.ic_deposit_offer_total_amount));
        DrawableCompat.setTint(totalAmount, holder.fullAmount.getResources().getColor(R.color.grey));
        holder.fullAmount.setCompoundDrawablesWithIntrinsicBounds(totalAmount, null, null, null);
        holder.fullAmount.setText(formatter.formatAmount(offers.get(i).getTotalAmount()));

      } else {
        holder.profitAmount.setVisibility(View.GONE);
        holder.fullAmount.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Both handlers read the offer back from the clicked view's tag, which onBindViewHolder set on
   * that button.
   */
  private void onOpenClick(View view) {
    final DepositOffer offer = (DepositOffer) view.getTag();
    listener.onOpen(offer);
  }

  private void onDetailsClick(View view) {
    final DepositOffer offer = (DepositOffer) view.getTag();
    listener.onDetails(offer);
  }

  @Override
  public int getItemCount() {
    return offers.size();
  }

  /**
   * One row: the offer and, when the client has chosen an amount, what it brings over the offer's
   * term (simple interest on the amount for validDay days of a 365-day year).
   */
  public static class OfferItem {
    private final DepositOffer offer;
    private final Double amount;

    public OfferItem(DepositOffer offer, Double amount) {
      this.offer = offer;
      this.amount = amount;
    }

    public DepositOffer getOffer() {
      return offer;
    }

    /**
     * A null or non-positive amount, such as 0.0, means the row shows no profit or total.
     */
    public boolean hasAmounts() {
      return amount != null && amount > 0;
    }

    /**
     * Simple interest rounded to cents, with percentValue read as a percent: 10000 at 10 for 180
     * days gives 10000*10*180/365 = 49315.07, rounded to 49315, then divided by 100 to give
     * 493.15. It unboxes amount, so in the adapter it is called only after hasAmounts.
     */
    public double getProfitAmount() {
      return Math.round(amount * offer.getPercentValue() * offer.getValidDay() / 365.0) / 100.0;
    }

    /**
     * Amount plus the rounded profit, e.g. 10000 + 493.15 = 10493.15.
     */
    public double getTotalAmount() {
      return amount + getProfitAmount();
    }
  }
}
