/*
 * Expandable list adapter that shows grouped bank products as rows, each with icons and a balance
 * split into whole and fractional parts. getGroupView titles each group and hides the option
 * group's header. getChildView inflates either the option layout, which has a pay button, or the
 * product layout, then fills that layout according to the product type. Because rows are recycled,
 * each call resets the visibility, text and color filters that an earlier call may have changed.
 * The pay button and the add-card icon open fragments through FragmentNavigator, depending on card
 * settings and a stored pay link.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.CreditCustom;
import com.renteto.isimplemobile.model.ProductType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayOptionAdapter extends BaseProductsAdapter {

    /**
     * Formats a credit's next payment date; one instance is shared by all rows of this adapter.
     */
    private final DateFormatter2 dateFormatter = new DateFormatter2();

    public PayOptionAdapter(List<Pair<ProductType, ArrayList<? extends ContentItem>>> buildFilteredProductsList, Context context) {
        super(buildFilteredProductsList, context);
    }

    /**
     * Pay-button handler. It takes the first item of the first group, or null if that group or its
     * list is null. When isSbpPullEnabled is on, it opens TransferFromAnotherBankFragment whatever
     * the item is. Otherwise it opens PayIntermediateFragment only if the pay-link preference is
     * non-empty and an item exists; in any other case it does nothing. The clicked view is not
     * used.
     */
    private void openPaymentFragment(View v) {
        final ContentItem contentItem = productGroups != null && productGroups.get(0) != null
                && productGroups.get(0).second != null
                ? productGroups.get(0).second.get(0) : null;
        Fragment fragment;
        if (MyApplication.getInstance().getCardSettings().isSbpPullEnabled()) {
            fragment = TransferFromAnotherBankFragment.newInstance();
        } else if (!TextUtils.isEmpty(MyApplication.getInstance().getPreferences().getString("KORONA_PAY_LINK")) && contentItem != null) {
            fragment = PayIntermediateFragment.newInstance(contentItem);
        } else {
            return;
        }

        FragmentNavigator.show(fragment, "", false, true);
    }

    /**
     * Add-card icon handler. It opens PayIntermediateFragment for the row's item only when the
     * pay-link preference is non-empty; the view argument is unused.
     */
    private static void openKoronaPayLink(ContentItem contentItem, View v) {
        if (!TextUtils.isEmpty(MyApplication.getInstance().getPreferences().getString("KORONA_PAY_LINK"))) {
            FragmentNavigator.open(PayIntermediateFragment.newInstance(contentItem), "");
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ProductType productType = productGroups.get(groupPosition).first;
        // The layout is chosen only when a view is inflated, so a recycled convertView keeps the
        // layout it was first inflated with.
        if (convertView == null) {
            int layoutResId;
            if (productType == ProductType.OPTION) {//Можно оплатить
                layoutResId = R.layout.products_list_option_item;
            } else {
                layoutResId = R.layout.products_list_item;
            }
            final LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(layoutResId, parent, false);
        }

        if (productType == ProductType.OPTION) {
            final Button btn = convertView.findViewById(R.id.products_list_option_pay_btn);
            // The caption is replaced only when the setting is on; otherwise the layout's own
            // button text stays.
            if(MyApplication.getInstance().getCardSettings().isSbpPullEnabled()) {
                btn.setText(parent.getContext().getString(R.string.sbp_pull_top_up_account));
            }
            btn.setOnClickListener(this::openPaymentFragment);
        } else {
            final ContentItem contentItem = productGroups.get(groupPosition).second.get(childPosition);

            // The next lines reset the views that the credit branch changes. Without them, a
            // recycled credit row would keep its auto views, its status text and its hidden info
            // label.
            TextView tvProductInfo = convertView.findViewById(R.id.textView_productInfo);
            tvProductInfo.setText(context.getString(R.string.balance));
            tvProductInfo.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.textView_auto).setVisibility(View.GONE);
            convertView.findViewById(R.id.textView_auto_next_term).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.textView_creditStatus)).setText("");
            TextView tvProductNumber = convertView.findViewById(R.id.textView_productNumber);
            tvProductNumber.setText(contentItem.getFormattedNumber());

//            установка суммы баланса
            TextView tvProductBalanceRub = convertView.findViewById(R.id.textView_productBalanceRub);
            TextView tvProductBalanceCop = convertView.findViewById(R.id.textView_productBalanceCop);
            // icon is a single product image and cardIcon is a brand image drawn over a card
            // background; -1 means none. For cards, icon becomes -1 once both the caption and the
            // number have been read, so only one of the two is set.
            int icon = R.drawable.ic_card_default, cardIcon = -1;
            Double amount;
            String currency = contentItem.getCurrency();
            String currencyStr = "";
            // Ruble rows (RUR or RUB) show the ₽ sign and the add-card icon. Any other currency
            // shows its code as the suffix and hides that icon.
            if (currency.equals("RUR") || currency.equals("RUB")) {
                currencyStr = "₽";
                convertView.findViewById(R.id.imageView_addCardIcon).setVisibility(View.VISIBLE);
            } else {
                currencyStr = contentItem.getCurrency();
                View imageView_addCardIcon = convertView.findViewById(R.id.imageView_addCardIcon);
                imageView_addCardIcon.setVisibility(View.GONE);
            }
            // The listener is rebound on every call, so a recycled row opens its current item
            // rather than the one it showed before.
            convertView.findViewById(R.id.imageView_addCardIcon)
                    .setOnClickListener((v) -> openKoronaPayLink(contentItem, v));
            amount = contentItem.getBalance();
            if (productType == ProductType.CARD) {
                try {
                    // If the caption or the number is null, the NullPointerException is swallowed
                    // before icon is cleared. The row then keeps the default card icon and gets no
                    // brand icon.
                    String cardType = ((Card) contentItem).getCardTypeCaption().toLowerCase();
                    String cardNumberFirstDigit = ((Card) contentItem).getCardNumber().substring(0, 1);
                    icon = -1;
                    // Order matters here: "electron" is tested before "visa" because an electron
                    // caption also contains "visa". Caption matches take priority over the
                    // first-digit fallbacks, where 2 maps to the mir icon, 4 to visa and 5 to
                    // mastercard.
                    if (cardType.contains("electron")) {
                        cardIcon = R.drawable.ic_card_visa_electron;
                    } else if (cardType.contains("visa")) {
                        cardIcon = R.drawable.ic_card_visa;
                    } else if (cardType.contains("mastercard") || cardType.contains("master card")) {
                        cardIcon = R.drawable.ic_card_mastercard;
                    } else if (cardType.contains("maestro")) {
                        cardIcon = R.drawable.ic_card_maestro;
                    } else if (cardType.contains("cirrus")) {
                        cardIcon = R.drawable.ic_card_cirrus;
                    } else if (cardType.contains("mir") || cardType.contains("мир") || cardNumberFirstDigit.equals("2")) {
                        cardIcon = R.drawable.ic_card_mir;
                    } else if (cardNumberFirstDigit.equals("4")) {
                        cardIcon = R.drawable.ic_card_visa;
                    } else if (cardNumberFirstDigit.equals("5")) {
                        cardIcon = R.drawable.ic_card_mastercard;
                    } else {
                        icon = R.drawable.ic_card_default;
                    }
                } catch (NullPointerException e) {
                }
            } else if (productType == ProductType.CREDIT) {
                // Credits show a car icon, the pledged car's name and model and the next payment
                // date. The amount shown is the next payment amount, not the balance.
                icon = R.drawable.avto;
                View imageView_addCardIcon = convertView.findViewById(R.id.imageView_addCardIcon);
                imageView_addCardIcon.setVisibility(View.GONE);
                View textView_auto = convertView.findViewById(R.id.textView_auto);
                textView_auto.setVisibility(View.VISIBLE);
                View textView_auto_next_term = convertView.findViewById(R.id.textView_auto_next_term);
                textView_auto_next_term.setVisibility(View.VISIBLE);

                TextView textView_autoName = convertView.findViewById(R.id.textView_autoName);
                textView_autoName.setText(((CreditCustom) contentItem).getPledgeInformationJson().getAutoName());
                TextView textView_autoModel = convertView.findViewById(R.id.textView_autoModel);
                textView_autoModel.setText(((CreditCustom) contentItem).getPledgeInformationJson().getAutoModel());
                Date date = ((CreditCustom) contentItem).getNextPaymentTerm();
                TextView tvDate = convertView.findViewById(R.id.textView_nextTerm);
                // A null date writes empty text, so a recycled row does not keep an older date.
                tvDate.setText(date == null ? "" : dateFormatter.format(date));

                amount = ((CreditCustom) contentItem).getNextPaymentAmount();

                TextView tvProductInfo1 = convertView.findViewById(R.id.textView_productInfo);
                tvProductInfo1.setVisibility(View.GONE);

//                Статус кредита
                String creditStatus = ((CreditCustom) contentItem).getCreditStatus();
                TextView tvCreditStatus = convertView.findViewById(R.id.textView_creditStatus);
                String strCreditStatus = "";
                // Only "expired" and "end" get a caption, and any other status shows empty text.
                // equals is called on the literal, so a null status is allowed.
                if ("expired".equals(creditStatus))
                    strCreditStatus = "Просрочен";
                else if ("end".equals(creditStatus))
                    strCreditStatus = "Завершен";
                tvCreditStatus.setText(strCreditStatus);
            } else if (productType == ProductType.ACCOUNT) {
                // Currency code 810 gets the ruble icon; every other code gets the dollar icon.
                if (contentItem.getCurrencyCode().equals("810")) {
                    icon = R.drawable.ic_currency_ruble;
                } else {
                    icon = R.drawable.ic_currency_dollar;
                }
            } else if (productType == ProductType.DEPOSIT) {
                icon = R.drawable.ic_deposit;
            }

            // A null amount is formatted as 0.0.
            final String amountStr = new CurrencyFormatter2(new DefaultAmountFormatter(), currencyStr).formatAmount(amount == null ? 0.0 : amount);
            // The string is split at its first '.': for example, "1234.56" gives "1234" and ",56",
            // and everything after the dot goes to the second view. The formatted string must
            // contain a '.'.
            tvProductBalanceRub.setText(amountStr.substring(0, amountStr.indexOf(".")));
            tvProductBalanceCop.setText("," + amountStr.substring(amountStr.indexOf(".") + 1));

            final ImageView ivProductIcon = convertView.findViewById(R.id.imageView_productIcon);
            final ImageView ivProductCardIcon = convertView.findViewById(R.id.imageView_productCardIcon);

//            установка иконки продукта
            if (icon > 0) {
                ivProductCardIcon.setImageDrawable(null);
                ivProductIcon.setImageDrawable(DrawableCompat.wrap(ContextCompat.getDrawable(context, icon)));
            }

//            установка иконки карты
            if (cardIcon > 0) {
                Drawable cardBackground = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_card_background));
                Drawable cardIconWrap = DrawableCompat.wrap(ContextCompat.getDrawable(context, cardIcon));
                // Blocked cards get a grey brand tint and a zero-saturation filter on the brand
                // view. Other cards tint the background with getCardColor() and clear any filter
                // left by a recycled blocked row.
                if (contentItem.getStatus().equals("block")) {
                    DrawableCompat.setTint(cardIconWrap, context.getResources()
                            .getColor(R.color.grey_blocked));
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0);
                    ivProductCardIcon.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                } else {
                    DrawableCompat.setTint(cardBackground, getCardColor());
                    ivProductCardIcon.clearColorFilter();
                }
                // The background sits in ivProductIcon and the brand is drawn on top in
                // ivProductCardIcon.
                ivProductIcon.setImageDrawable(cardBackground);
                ivProductCardIcon.setImageDrawable(cardIconWrap);
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            final LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater
                    .inflate(R.layout.products_list_item_group, parent, false);
        }

        final TextView left = view.findViewById(R.id.product_item_group);
        final ImageView right = view.findViewById(R.id.product_item_group_indicator);

        // Visibility is reset on each call because the option case hides both the header and its
        // indicator, and a recycled view would otherwise stay hidden. Any type not listed in the
        // switch gets an empty title.
        String group = "";
        right.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        switch (productGroups.get(groupPosition).first) {
            case CARD:
                group = "Карты";
                break;
            case BILL:
                group = "Мобильные счета";
                break;
            case ACCOUNT:
                group = "Мои счета";
                break;
            case CREDIT:
                group = "Мои кредиты";
                break;
            // The option group's header is hidden completely, so its pay row appears without a
            // title.
            case OPTION:
                group = "Популярное";
                right.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                break;
            case DEPOSIT:
                group = "Вклады";
                break;
        }
        left.setText(group);
        right.setImageResource(isExpanded ? R.drawable.ic_expander_up : R.drawable.ic_expander_down);

        return view;
    }
}
