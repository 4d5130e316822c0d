/*
 * RecyclerView adapter that shows CreditOffer cards. Each card has a caption, an optional
 * description and two buttons whose taps go to an OfferActionListener. The constructor copies the
 * source list into its own list, so later additions or removals in the source are not seen.
 * onCreateViewHolder inflates the card, ViewHolder caches its four views, and onBindViewHolder
 * fills them for the offer at each position.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.CreditOffer;

import java.util.ArrayList;
import java.util.List;

public class CreditOfferAdapter extends RecyclerView.Adapter<CreditOfferAdapter.ViewHolder> {

  /**
   * Receives the offer whose open or details button was tapped.
   */
  public interface OfferActionListener {
    void onOpen(CreditOffer offer);
    void onDetails(CreditOffer offer);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView detailsView;
    View openButton;
    View detailsButton;

    public ViewHolder(View itemView) {
      super(itemView);

      titleView = itemView.findViewById(R.id.adapter_credit_offer_title_view);
      detailsView = itemView.findViewById(R.id.adapter_credit_offer_details_view);

      openButton = itemView.findViewById(R.id.adapter_credit_offer_open_button_view);
      detailsButton = itemView.findViewById(R.id.adapter_credit_offer_details_button_view);
    }
  }

  private final OfferActionListener listener;
  private final List<CreditOffer> items = new ArrayList<>();

  public CreditOfferAdapter(List<CreditOffer> source, OfferActionListener listener) {
    this.listener = listener;

    items.clear();
    // source must be non-null; ArrayList.addAll throws NullPointerException on null.
    items.addAll(source);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches item views itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_offer_list_card_item, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final CreditOffer offer = items.get(position);

    holder.titleView.setText(offer.getCaption());

    // A null or empty description hides the view with GONE, so it takes no space. VISIBLE must be
    // set again in the other branch because holders are reused from positions that hid it.
    if (!TextUtils.isEmpty(offer.getDescription())) {
      holder.detailsView.setVisibility(View.VISIBLE);
      holder.detailsView.setText(offer.getDescription());
    } else {
      holder.detailsView.setVisibility(View.GONE);
    }

    // Listeners are rebound on every bind, so a reused holder reports its current offer, not one
    // it showed earlier.
    holder.openButton.setOnClickListener(v -> onOpenClicked(offer, v));
    holder.detailsButton.setOnClickListener(v -> onDetailsClicked(offer, v));
  }

  private void onDetailsClicked(CreditOffer offer, View v) {
    listener.onDetails(offer);
  }

  private void onOpenClicked(CreditOffer offer, View v) {
    listener.onOpen(offer);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
