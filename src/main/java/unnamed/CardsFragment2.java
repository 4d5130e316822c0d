/*
 * Runs card ordering in two stages within one view: the offer list, then a form whose fields the
 * bank's settings switch on. The chosen offer and the running task are kept in fields. The order's
 * confirmation goes through the ConfirmationRequest and presenter created in onCreate, which the
 * order callback fills once the bank returns the new document.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormAgreeRulesControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.CardOffer;
import com.renteto.isimplemobile.model.DocumentSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank's card offers, the cards a client can order; opened from the "open card" row of the
 * products screen once the offers are loaded. A tap on an offer loads the card request's settings
 * (secret word, name on the card, rules) and shows its form; the order button sends the request,
 * which is then confirmed by the code the bank asks for.
 */
public class CardsFragment2 extends ConfirmationFragment implements DialogListener {
    private ListView list;
    private View formView;
    private FormInputControl secretWord;
    private FormInputControl cardSign;
    private FormAgreeRulesControl agreeRules;
    /**
     * Set by choose before the settings load, so the form only becomes visible once an offer
     * exists; order and its callback both read it.
     */
    private CardOffer offer;
    /**
     * Only the latest task is kept here, so onDestroy can cancel it.
     */
    private AsyncTaskBase<?, ?, ?> task;

    public static Fragment newInstance(ArrayList<CardOffer> offers) {
        CardsFragment2 fragment = new CardsFragment2();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OFFERS", offers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request and presenter are created before the view, because order's callback fills
        // params and hands the info to the presenter.
        params = new ConfirmationRequest();
        presenter = new ConfirmationPresenter2(params, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same offers list feeds both the adapter and the click handler, so a row's position
        // indexes the offer it shows.
        List<CardOffer> offers = (List<CardOffer>) getArguments().getSerializable("EXTRA_OFFERS");
        View view = inflater.inflate(R.layout.card_offer_order_fragment, container, false);
        list = view.findViewById(R.id.card_offer_order_fragment_list);
        list.setAdapter(new SelectableValueAdapter(getActivity(), R.layout.spinner_item, offers));
        list.setOnItemClickListener((parent, item, position, id) -> choose(offers.get(position)));
        formView = view.findViewById(R.id.card_offer_order_fragment_form_view);
        secretWord = view.findViewById(R.id.card_offer_order_fragment_secret_word_view);
        secretWord.setCaption(getString(R.string.card_order_secret_word));
        cardSign = view.findViewById(R.id.card_offer_order_fragment_card_sign_view);
        cardSign.setCaption(getString(R.string.card_order_card_sign));
        agreeRules = view.findViewById(R.id.card_offer_order_fragment_agree_rules_view);
        agreeRules.setCaption(getString(R.string.form_agree_rules));
        view.findViewById(R.id.card_offer_order_fragment_order_view).setOnClickListener(v -> order());
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels whichever task is pending, then the presenter's work, when the fragment goes
        // away.
        if (task != null) {
            task.cancel(true);
        }
        presenter.cancel();
        super.onDestroy();
    }

    private void choose(CardOffer offer) {
        this.offer = offer;
        ((TextView) formView.findViewById(R.id.card_offer_order_fragment_title_view)).setText(offer.getCaption());
        SettingsTask settingsTask = new SettingsTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()), this::onSettingsLoaded);
        task = settingsTask;
        settingsTask.execute();
    }

    /** Each field of the form shows only when the bank's settings ask for it. */
    private void onSettingsLoaded(TaskResult<List<DocumentSetting>> result) {
        // On failure the list stays on screen, so another offer can be tapped.
        if (!result.isSuccess()) {
            ErrorDialogFactory.create(result.getMessage()).show(getParentFragmentManager(), DialogTags.ERROR);
            return;
        }
        // Settings with other names are ignored, and a setting absent from the list leaves its
        // field as the layout had it.
        for (DocumentSetting setting : result.getResult()) {
            if (DocumentSetting.SECRET_WORD.equals(setting.getName())) {
                secretWord.setVisibility(setting.getBooleanValue() ? View.VISIBLE : View.GONE);
                // A visible secret word or card name is also required; a hidden one is not.
                secretWord.setRequired(setting.getBooleanValue());
            } else if (DocumentSetting.CARD_SIGN.equals(setting.getName())) {
                cardSign.setVisibility(setting.getBooleanValue() ? View.VISIBLE : View.GONE);
                cardSign.setRequired(setting.getBooleanValue());
            } else if (DocumentSetting.AGREE_RULES.equals(setting.getName())) {
                // The rules control is only shown or hidden here; its required state is left
                // unchanged.
                agreeRules.setVisibility(setting.getBooleanValue() ? View.VISIBLE : View.GONE);
            } else if ("AGREE_RULES/TEXT".equals(setting.getName())) {
                // The caption from the settings replaces the default one set in onCreateView.
                agreeRules.setCaption(setting.getStringValue());
            }
        }
        // The list is hidden only after all settings are applied, switching the screen over to the
        // form.
        list.setVisibility(View.GONE);
        formView.setVisibility(View.VISIBLE);
    }

    private void order() {
        // The rules control is always validated, and the other two fields only while they are
        // visible; &= does not short-circuit, so every later check still runs after one fails.
        boolean valid = agreeRules.isValid();
        valid &= secretWord.getVisibility() != View.VISIBLE || secretWord.isValid();
        valid &= cardSign.getVisibility() != View.VISIBLE || cardSign.isValid();
        if (!valid) {
            Toast.makeText(getActivity(), getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the confirmation request gets the new document's id, the screen title as its
        // code and a sent message naming the id and the offer caption; the presenter then receives
        // the bank's info.
        IdDocumentTask orderTask = new IdDocumentTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()), result -> {
            if (result.isSuccess()) {
                params.setIdText(result.getResult().getDocument().getId());
                params.setCode(getTitle());
                params.setSecret(getString(R.string.card_order_sent, result.getResult().getDocument().getId(), offer.getCaption()));
                presenter.setInfo(result.getResult().getInfo());
            } else {
                ErrorDialogFactory.create(result.getMessage()).show(getParentFragmentManager(), DialogTags.ERROR);
            }
        });
        task = orderTask;
        // Positional arguments: the offer id, two fixed flags, then the secret word, card name and
        // rules consent, each null when its field is hidden; the remaining positions are passed as
        // null.
        orderTask.execute(offer.getId(), true, false, null,
                secretWord.getVisibility() == View.VISIBLE ? secretWord.getValue() : null,
                cardSign.getVisibility() == View.VISIBLE ? cardSign.getValue() : null, null, null, null,
                agreeRules.getVisibility() == View.VISIBLE ? agreeRules.getBooleanValue() : null);
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_card_order);
    }

    /** The settings of the card request. */
    static class SettingsTask extends AsyncTaskBase<Void, Void, List<DocumentSetting>> {

        SettingsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<DocumentSetting>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<DocumentSetting>> loadInBackground(Void... params) {
            // Asks for the settings of the OPEN_CARD request type, which are the same for every
            // offer.
            return new TaskResult<>(bankApi.getDocumentSettings(ApiClient.RequestType.OPEN_CARD));
        }
    }
}
