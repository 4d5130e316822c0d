/*
 * Shows one account offer. newInstance stores the offer in the arguments, and onCreateView reads
 * it back, fills the title and a multi-line details text, and wires the button to open the opening
 * screen through MainActivity's fragment factory. getTitle implements DialogListener's title.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.AccountOffer;

/**
 * The details screen of an account offer that ProfileRepository.createAccountOfferDetailsFragment
 * builds, with the offer in its arguments: its terms as the offer list shows them, and a button
 * that goes on to the opening screen.
 */
public class AccountOfferFragmentFactory extends Fragment implements DialogListener {

    public static Fragment newInstance(AccountOffer offer) {
        Fragment fragment = new AccountOfferFragmentFactory();
        fragment.setArguments(new BundleBuilder().putSerializable("EXTRA_ACCOUNT_OFFER", offer).build());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the offer under this key, as newInstance puts it; without it the
        // offer is null and the reads below throw.
        AccountOffer offer = (AccountOffer) getArguments().getSerializable("EXTRA_ACCOUNT_OFFER");
        View view = inflater.inflate(R.layout.offer_fragment, container, false);
        ((TextView) view.findViewById(R.id.offer_fragment_title_view)).setText(offer.getCaption());
        // For example, description "Savings", 30 valid days and rate 5.5 give four lines: Savings,
        // the currency symbol, "на 30 " plus the day word, and the rate string filled with "5.5".
        StringBuilder details = new StringBuilder();
        if (!TextUtils.isEmpty(offer.getDescription())) {
            details.append(offer.getDescription()).append('\n');
        }
        details.append(CurrencyUtils.getSymbol(offer.getCurrIsoCode())).append('\n');
        // Zero valid days means no fixed term and shows the indefinitely string; any other count
        // is formatted with a day word from DayWordFormatter.
        details.append(offer.getValidDay() == 0 ? getString(R.string.indefinitely)
                : String.format("на %d %s", offer.getValidDay(), new DayWordFormatter().format(offer.getValidDay())));
        // The rate line is added only for a positive rate, and its newline comes first, so the
        // text never ends with a newline.
        if (offer.getPercentValue() > 0) {
            details.append('\n').append(getString(R.string.account_offer_rate, Double.toString(offer.getPercentValue())));
        }
        ((TextView) view.findViewById(R.id.offer_fragment_details_view)).setText(details);
        Button button = view.findViewById(R.id.offer_fragment_button_view);
        button.setText(R.string.account_offer_open);
        // getActivity is cast to MainActivity, so this fragment must be hosted there or the click
        // throws ClassCastException.
        button.setOnClickListener(v -> FragmentNavigator.navigate(((MainActivity) getActivity()).getFragmentFactory()
                .createAccountOfferOpenFragment(offer), "AccountOfferOpenFragment"));
        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_account_offer);
    }
}
