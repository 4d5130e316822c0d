/*
 * Opens an account from an offer in two background steps. onCreateView shows the offer and starts
 * SettingsTask, and its result sets up the consent checkbox. The button then runs open, which
 * validates the checkbox and starts an IdDocumentLoadTask with the offer id and the consent. The
 * new document's id or the error is shown in a dialog. Both tasks are held in fields so that
 * onDestroy can cancel them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormAgreeRulesControl;
import com.renteto.isimplemobile.model.AccountOffer;
import com.renteto.isimplemobile.model.DocumentSetting;

import java.util.List;

/**
 * The screen for opening an account from an offer that ProfileRepository.createAccountOfferOpenFragment
 * builds, with the offer in its arguments. It loads the request's settings (the rules to agree to),
 * then sends the request and shows the bank's answer.
 */
public class AccountOpenFragment extends Fragment implements DialogListener {
    /**
     * Read in onCreateView; open later uses its id, and the success dialog uses its caption.
     */
    private AccountOffer offer;
    private FormAgreeRulesControl agreeRules;
    /**
     * Kept only so onDestroy can cancel it.
     */
    private SettingsTask settingsTask;
    /**
     * Replaced on every click, so onDestroy cancels only the most recent request.
     */
    private IdDocumentLoadTask openTask;

    public static Fragment newInstance(AccountOffer offer) {
        Fragment fragment = new AccountOpenFragment();
        fragment.setArguments(new BundleBuilder().putSerializable("EXTRA_ACCOUNT_OFFER", offer).build());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        offer = (AccountOffer) getArguments().getSerializable("EXTRA_ACCOUNT_OFFER");
        // Reuses the offer layout, which also holds the agree-rules control found below.
        View view = inflater.inflate(R.layout.offer_fragment, container, false);
        ((TextView) view.findViewById(R.id.offer_fragment_title_view)).setText(offer.getCaption());
        ((TextView) view.findViewById(R.id.offer_fragment_details_view)).setText(offer.getDescription());
        agreeRules = view.findViewById(R.id.offer_fragment_agree_rules_view);
        // A default caption, replaced if the settings carry AGREE_RULES/TEXT.
        agreeRules.setCaption(getString(R.string.form_agree_rules));
        Button button = view.findViewById(R.id.offer_fragment_button_view);
        button.setText(R.string.account_offer_open);
        button.setOnClickListener(v -> open());
        // ActivityHost shows a cancelable spinner while the settings load.
        settingsTask = new SettingsTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()), this::onSettingsLoaded);
        settingsTask.execute();
        return view;
    }

    @Override
    public void onDestroy() {
        if (settingsTask != null) {
            // cancel(true) interrupts the worker; AsyncTaskBase.onCancelled then hides the
            // progress, and the listener is never called, so no callback touches the destroyed
            // fragment.
            settingsTask.cancel(true);
        }
        if (openTask != null) {
            openTask.cancel(true);
        }
        super.onDestroy();
    }

    /** The rules checkbox shows only when the bank asks for it. */
    private void onSettingsLoaded(TaskResult<List<DocumentSetting>> result) {
        // On failure the checkbox is left as onCreateView set it.
        if (!result.isSuccess()) {
            ErrorDialogFactory.create(result.getMessage()).show(getParentFragmentManager(), DialogTags.ERROR);
            return;
        }
        // Settings apply in list order, so a later duplicate name overrides an earlier one;
        // unknown names are ignored.
        for (DocumentSetting setting : result.getResult()) {
            if (DocumentSetting.AGREE_RULES.equals(setting.getName())) {
                agreeRules.setVisibility(setting.getBooleanValue() ? View.VISIBLE : View.GONE);
            } else if ("AGREE_RULES/TEXT".equals(setting.getName())) {
                agreeRules.setCaption(setting.getStringValue());
            } else if ("AGREE_RULES/URL".equals(setting.getName())) {
                agreeRules.setUrl(setting.getStringValue());
            }
        }
    }

    private void open() {
        // An invalid control stops here with a toast, and no request is sent.
        if (!agreeRules.isValid()) {
            Toast.makeText(getActivity(), getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // A hidden checkbox sends no consent, as the request then needs none.
        Boolean agreed = agreeRules.getVisibility() == View.VISIBLE ? agreeRules.getBooleanValue() : null;
        // The callback uses getString and getParentFragmentManager, which need the fragment to be
        // attached; the cancel in onDestroy keeps it from running after destruction.
        openTask = new IdDocumentLoadTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()), result -> {
            if (result.isSuccess()) {
                SimpleDialogFragment.newInstanceDefaultButton(getTitle(),
                        getString(R.string.account_offer_opened, offer.getCaption(), result.getResult().getId()))
                        .show(getParentFragmentManager(), DialogTags.MESSAGE);
            } else {
                ErrorDialogFactory.create(result.getMessage()).show(getParentFragmentManager(), DialogTags.ERROR);
            }
        });
        // The params are the offer id and the consent, which is null when the checkbox is hidden.
        openTask.execute(offer.getId(), agreed);
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_account_offers_list);
    }

    /** The settings of the account opening request. */
    static class SettingsTask extends AsyncTaskBase<Void, Void, List<DocumentSetting>> {

        SettingsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<DocumentSetting>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<DocumentSetting>> loadInBackground(Void... params) {
            // An exception thrown here becomes a failed TaskResult in
            // AsyncTaskBase.doInBackground.
            return new TaskResult<>(bankApi.getDocumentSettings(ApiClient.RequestType.OPEN_ACCOUNT));
        }
    }
}
