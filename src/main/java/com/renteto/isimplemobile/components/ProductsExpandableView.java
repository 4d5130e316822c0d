/*
 * An expandable product list built inside a scroll view from a BaseExpandableListAdapter, with
 * every row inflated up front. setAdapter turns each group that has children, or an enabled
 * opening option, into a header view followed by a vertical layout of child rows with dividers,
 * plus an optional item row whose click calls the listener registered for that product type.
 * Groups start expanded; tapping a header toggles it and animates the arrow and the children's
 * height. Child clicks report the row's ContentItem.
 */
package com.renteto.isimplemobile.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.ProductType;

import java.util.HashMap;
import java.util.Map;

public class ProductsExpandableView extends ScrollView {

    public interface OnProductClickListener {

        void onProductClick(ContentItem product);
    }

    public interface ItemListener {

        void onItemClick();
    }

    private LinearLayout contentLayout;
    /**
     * Child views keyed by ContentItem id. A duplicate id keeps only the last view, and null
     * children are not entered.
     */
    private Map<String, View> childViewsById = new HashMap<>();
    protected Map<ProductType, ItemListener> itemListeners = new HashMap<>();
    private OnProductClickListener productClickListener;
    /**
     * The four opening flags are read only in setAdapter, so set them before calling it.
     */
    private boolean openingAccounts;
    private boolean openingCards;
    private boolean openingDeposits;
    private boolean openingCredits;

    public ProductsExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        View view = layoutInflater.inflate(R.layout.products_expanded_view, this, true);
        contentLayout = view.findViewById(R.id.products_expanded_view_content);
    }

    /**
     * Flips the header's selected state first and drives both animations from the new value.
     * Groups start selected, so the first tap collapses.
     */
    private void toggleGroup(ImageView indicatorView, LinearLayout childrenLayout, View groupView) {
        groupView.setSelected(!groupView.isSelected());
        animateIndicator(indicatorView, groupView.isSelected());
        animateLayoutVisibility(childrenLayout, groupView.isSelected());
    }

    private void notifyProductClick(View productView) {
        if (productClickListener != null) {
            productClickListener.onProductClick((ContentItem)productView.getTag());
        }
    }

    private static void invokeItemListener(ItemListener listener, View view) {
        listener.onItemClick();
    }

    /**
     * A hook for subclasses, called after a group and its layout are added; it is empty here.
     */
    protected void onGroupBuilt(int childrenCount, View groupView, ViewGroup childrenLayout) {

    }

    private void animateLayoutVisibility(final View view, boolean visibility) {
        Animation animation;
        // When expanding, the view is made visible before the Y scale runs from 0 to 1, so the
        // growth shows. With the default pivot it grows down from the top.
        if (visibility) {
            view.setVisibility(VISIBLE);
            animation = new ScaleAnimation(1f, 1f, 0f, 1f);
            animation.setDuration(250);
        }
        else {
            // When collapsing, the view stays visible while it shrinks and becomes GONE only when
            // the animation ends, freeing its space then.
            animation = new ScaleAnimation(1f, 1f, 1f, 0f);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
        }

        view.startAnimation(animation);
    }

    private void animateIndicator(ImageView view, boolean visibility) {
        Animation animation;

        // Expanded rotates from 180 to 360 and collapsed from 0 to 180, around the view's centre.
        // setFillAfter keeps the end angle, so the arrow rests at 360 when expanded and at 180
        // when collapsed.
        if (visibility) {
            animation = new RotateAnimation(180, 360, view.getWidth() / 2, view.getHeight() / 2);
        } else {
            animation = new RotateAnimation(0, 180, view.getWidth() / 2, view.getHeight() / 2);
        }

        animation.setFillAfter(true);
        animation.setDuration(250);

        view.startAnimation(animation);
    }

    /**
     * Drops every group and child view and their ids; the view stays empty until the next
     * setAdapter.
     */
    public void reset() {
        contentLayout.removeAllViews();
        childViewsById.clear();
    }

    /**
     * True once setAdapter has indexed at least one non-null child; groups with only an opening
     * item do not count.
     */
    public boolean hasProducts() {
        return childViewsById.size() > 0;
    }

    public void registerItemListener(ProductType productType, ItemListener listener) {
        itemListeners.put(productType, listener);
    }

    protected void addItemButton(ProductType productType, View parentView, LinearLayout childrenLayout) {
        // Without a registered listener for this type, no item row is added even if the opening
        // flag is on.
        final ItemListener itemListener = itemListeners.get(productType);

        if (itemListener != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View itemView = layoutInflater.inflate(productType.getItemResource(), childrenLayout, false);
            itemView.setOnClickListener(view -> invokeItemListener(itemListener, view));
            childrenLayout.addView(itemView);
            childrenLayout.addView(layoutInflater.inflate(R.layout.include_divider, childrenLayout, false));
        }
    }

    public void setAdapter(BaseExpandableListAdapter adapter) {
        contentLayout.removeAllViews();
        childViewsById.clear();

        for (int i = 0; i < adapter.getGroupCount(); ++i) {

            // Set only for groups that get an "open new product" button.
            ProductType productType = null;
            // Credit and card options also need the app-wide card settings to allow opening. For
            // example, openingCards true with card opening disabled gives CARD groups no item row,
            // and an empty CARD group is then skipped.
            if ((openingAccounts && adapter.getGroup(i) == ProductType.ACCOUNT) ||
                (openingCredits && MyApplication.getInstance().getCardSettings().isCreditOpeningEnabled() && adapter.getGroup(i) == ProductType.CREDIT) ||
                (openingDeposits && adapter.getGroup(i) == ProductType.DEPOSIT) ||
                (openingCards && MyApplication.getInstance().getCardSettings().isCardOpeningEnabled() && adapter.getGroup(i) == ProductType.CARD)) {
                productType = (ProductType)adapter.getGroup(i);
            }

            // Groups with no children and no opening option are skipped entirely, header included.
            if (productType != null || adapter.getChildrenCount(i) != 0) {
                LinearLayout groupLayout = new LinearLayout(getContext());
                groupLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                groupLayout.setOrientation(LinearLayout.VERTICAL);

                // convertView is null, so the adapter inflates a fresh header. The header must
                // contain product_item_group_indicator for the toggle animation to have a view.
                View groupView = adapter.getGroupView(i, false, null, contentLayout);
                ImageView groupIndicatorView = groupView.findViewById(R.id.product_item_group_indicator);
                groupView.setSelected(true);
                groupView.setOnClickListener(v -> ProductsExpandableView.this.toggleGroup(groupIndicatorView, groupLayout, v));

                for (int j = 0; j < adapter.getChildrenCount(i); ++j) {
                    View childView = adapter.getChildView(i, j, j == adapter.getChildrenCount(i) - 1, null, groupLayout);
                    // The tag carries the child item, so notifyProductClick can hand it back as a
                    // ContentItem on click.
                    childView.setTag(adapter.getChild(i, j));
                    childView.setOnClickListener(view -> ProductsExpandableView.this.notifyProductClick(view));

                    if (adapter.getChild(i, j) != null) {
                        String productId = ((ContentItem)adapter.getChild(i, j)).getId();
                        childViewsById.put(productId, childView);
                    }

                    groupLayout.addView(childView);
                    groupLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.include_divider, groupLayout, false));
                }

                if (productType != null) {
                    addItemButton(productType, groupView, groupLayout);
                }

                // Header and children are added as two siblings, so the header stays in place
                // while its layout collapses.
                contentLayout.addView(groupView);
                contentLayout.addView(groupLayout);
                onGroupBuilt(adapter.getChildrenCount(i), groupView, groupLayout);
            }
        }
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        productClickListener = listener;
    }

    public void setUseOpeningAccounts(boolean use) {
        openingAccounts = use;
    }

    public void setUseOpeningCards(boolean use) {
        openingCards = use;
    }

    public void setUseOpeningCredits(boolean use) {
        openingCredits = use;
    }

    public void setUseOpeningDeposits(boolean use) {
        openingDeposits = use;
    }
}
