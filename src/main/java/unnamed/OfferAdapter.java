/*
 * Shows bank offers in a RecyclerView, each row with a name, a short description and optionally an
 * image that Picasso loads from the base URL plus the offer's image path. The constructor decides
 * once whether any offer has an image, and that choice sets both the row layout and whether images
 * are bound at all. A click on a row reports the offer at the holder's current adapter position to
 * the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.offer.BankOffer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
    private final String baseUrl;
    private final OnOfferClickListener listener;
    /**
     * Copied once in the constructor, so later changes to the caller's list are not shown.
     */
    private final List<BankOffer> offers = new ArrayList<>();
    /**
     * True when at least one offer has a non-empty image path; it does not change after
     * construction.
     */
    private boolean hasImages;

    public OfferAdapter(List<BankOffer> offers, String baseUrl, OnOfferClickListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
        this.offers.addAll(offers);
        for (BankOffer offer : this.offers) {
            if (!TextUtils.isEmpty(offer.getImage())) {
                hasImages = true;
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        // Cancels the earlier image load so a recycled row does not show a stale image.
        Picasso.get().cancelRequest(holder.imageView);
        BankOffer offer = offers.get(position);
        holder.nameView.setText(offer.getName());
        holder.descriptionView.setText(offer.getShortDescription());
        if (hasImages) {
            // An offer without a path gets a blue-tinted vector icon instead; if the icon cannot
            // be created, the view keeps what it already showed.
            if (!TextUtils.isEmpty(offer.getImage())) {
                Picasso.get()
                        .load(baseUrl + offer.getImage())
                        .into(holder.imageView);
            } else {
                VectorDrawableCompat offerIcon = VectorDrawableCompat.create(holder.itemView.getResources(), R.drawable.ic_special_white_24px, null);
                if (offerIcon != null) {
                    offerIcon.setTint(ResourcesCompat.getColor(holder.itemView.getResources(), R.color.blue_200, null));
                    holder.imageView.setImageDrawable(offerIcon);
                }
            }
        }
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the layout that hasImages selects.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                hasImages ? R.layout.adapter_promo_imaged : R.layout.adapter_promo_simple,
                parent, false);
        return new OfferViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public interface OnOfferClickListener {
        void onOfferClick(BankOffer offer);
    }

    class OfferViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descriptionView;
        ImageView imageView;

        public OfferViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports the offer
                    // it shows now.
                    listener.onOfferClick(offers.get(getAdapterPosition()));
                }
            });
            imageView = itemView.findViewById(R.id.adapter_promo_image_view);
            nameView = itemView.findViewById(R.id.adapter_promo_name_view);
            descriptionView = itemView.findViewById(R.id.adapter_promo_description_view);
        }
    }
}
