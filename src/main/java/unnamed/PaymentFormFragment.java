/*
 * Setup runs as a fixed chain: onCreate builds the confirmation request and both presenters, then
 * onCreateView loads the directories, then the products, and only after that asks the form
 * presenter for its first step. The presenter calls back through the renderer methods to build
 * field and button views, and through the listener methods to send values or confirm a payment.
 * Each network call is an AsyncTask stored in a single task field. Field views carry their field
 * name as a tag, which button clicks read back as the key.
 */
package unnamed;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormAccountControl;
import com.renteto.isimplemobile.components.form.FormAgreeRulesControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormInputMaskedControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.components.form.FormPayStatsControl;
import com.renteto.isimplemobile.components.form.FormSelectableControl;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.processpayment.DisplayType;
import com.renteto.isimplemobile.model.processpayment.DocumentEntry;
import com.renteto.isimplemobile.model.processpayment.DocumentField;
import com.renteto.isimplemobile.model.processpayment.DocumentFieldType;
import com.renteto.isimplemobile.model.processpayment.DocumentListValue;
import com.renteto.isimplemobile.model.processpayment.Message;
import com.renteto.isimplemobile.model.transferrur.PayStat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A payment to a service or a tax by the server's form (PaymentFormPresenter): the form's fields
 * drawn with the form controls (the payer status and ground from the directories of
 * DirectoryLoadTask, the accounts from the client's products), the user's input sent back with the
 * pressed button's action, the form's messages shown one by one (PaymentErrorDialog), and the
 * created payment confirmed by code.
 */
public class PaymentFormFragment extends ConfirmationFragment implements DialogListener,
        PaymentFormPresenter.FormRenderer, PaymentFormPresenter.FormListener {

    /**
     * These argument keys hold the document id and the title; both are read back from
     * getArguments, so the fragment must be built through newInstance.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    /**
     * Drives the server form; the inherited presenter handles only the code confirmation.
     */
    private PaymentFormPresenter formPresenter;
    private LinearLayout fieldsView;
    private LinearLayout buttonsView;
    /**
     * Set after the directories load; createTextField reads it, so no field may be built before
     * then.
     */
    private DirectoryLoadTask.Result directories;
    /**
     * Set just before the first submit; createAccountField passes it to the account adapter.
     */
    private Products products;
    /**
     * Holds only the most recently started task, which is the one onDestroy cancels.
     */
    private AsyncTask<?, ?, ?> task;

    /**
     * The form that pays the service of a history document again, starting from its values.
     */
    public static Fragment newInstance(LastDocument document) {
        Fragment fragment = new PaymentFormFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ID, document.getId());
        // The title is the service name, or the document's own name when the service name is null.
        args.putString(EXTRA_TITLE, document.getServiceName() != null ? document.getServiceName() : document.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getArguments().getString(EXTRA_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited confirmation fields are set before any view exists, because onDestroy and
        // showConfirmation use them.
        params = new ConfirmationRequest();
        presenter = new ConfirmationPresenter2(params, this);
        // This fragment is passed as both renderer and listener, so the presenter's callbacks land
        // on the methods below.
        formPresenter = new PaymentFormPresenter(getArguments().getString(EXTRA_ID), true, this, this,
                new String[0], false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        // Opened over the history, the form covers it and takes its touches.
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setClickable(true);
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        fieldsView = new LinearLayout(getActivity());
        fieldsView.setOrientation(LinearLayout.VERTICAL);
        buttonsView = new LinearLayout(getActivity());
        buttonsView.setOrientation(LinearLayout.VERTICAL);
        // Fields sit above buttons in one scrolling column, and each part is refilled on its own.
        container.addView(fieldsView);
        container.addView(buttonsView);
        scrollView.addView(container);
        // The directories, then the accounts, then the form's first step.
        task = new DirectoryLoadTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity(), false),
                result -> {
                    // A failed directory load shows the error and ends the chain, so the products
                    // are never loaded and the form never starts.
                    if (!result.isSuccess()) {
                        showError(result.getMessage());
                        return;
                    }
                    directories = result.getResult();
                    // The products task replaces the directory task in the task field, so from now
                    // on onDestroy cancels the products load.
                    task = new LoadProductsTask(MyApplication.getInstance().createRequest(),
                            new ActivityHost(getActivity(), false), this::onProductsLoaded).execute();
                }).execute();
        // The view is returned at once; the fields appear later, when the presenter renders them.
        return scrollView;
    }

    /**
     * Second step of the chain: on success it stores the products and asks the presenter for the
     * form's first step.
     */
    private void onProductsLoaded(TaskResult<Products> result) {
        if (!result.isSuccess()) {
            showError(result.getMessage());
            return;
        }
        products = result.getResult();
        formPresenter.submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // cancel(true) may interrupt a running background call, and the confirmation presenter
            // is cancelled as well.
            task.cancel(true);
        }
        presenter.cancel();
    }

    /**
     * The entries in their order, a later value of a key over an earlier one, go to the server with
     * the action.
     */
    @Override
    public void submitDocument(String action, String id, boolean initialLoad, List<DocumentEntry> entries) {
        HashMap<String, String> values = new HashMap<>();
        for (DocumentEntry entry : entries) {
            values.put(entry.getKey(), entry.getValue());
        }
        // On success the response goes to the presenter's updateDocument; on failure only the
        // error is shown, and the current fields stay on screen.
        task = new PaymentDocumentTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity(), false),
                result -> {
                    if (result.isSuccess()) {
                        formPresenter.updateDocument(result.getResult());
                    } else {
                        showError(result.getMessage());
                    }
                }).execute(id, action, false, values);
    }

    @Override
    public void showConfirmation(String id) {
        // The payment id, the screen title and the success text are set on the request before the
        // confirm call is sent.
        params.setIdText(id);
        params.setCode(getTitle());
        params.setSecret(getString(R.string.payment_form_success));
        task = new ConfirmTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity(), false),
                result -> {
                    if (result.isSuccess()) {
                        // On success the confirm result is handed to the inherited presenter's
                        // setInfo.
                        presenter.setInfo(result.getResult());
                    } else {
                        showError(result.getMessage());
                    }
                }).execute(id);
    }

    /**
     * Sends the fields' values with the button's action; unless the button skips it, every field is
     * checked first.
     */
    private void onButtonClicked(String action, boolean disableVerification) {
        Map<String, String> values = new HashMap<>();
        boolean valid = true;
        // Only children that implement ValidatedView count, and each one's tag is used as its key.
        for (int i = 0; i < fieldsView.getChildCount(); i++) {
            View view = fieldsView.getChildAt(i);
            if (view instanceof ValidatedView) {
                // Every field is still visited after a failure, so all values are collected; with
                // disableVerification set, isValid is never called and valid stays true.
                valid &= disableVerification || ((ValidatedView) view).isValid();
                // The tag is cast to String, so a view tagged with anything else would throw a
                // ClassCastException.
                values.put((String) view.getTag(), ((ValidatedView) view).getValue());
            }
        }
        if (!valid) {
            Toast.makeText(getActivity(), getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The values travel in a HashMap, so field order is not kept.
        formPresenter.submitWithEntries(values, action);
    }

    @Override
    public View createButton(String label, String action, boolean disableVerification) {
        Button button = new Button(getActivity());
        button.setText(label);
        // Each button keeps its own action and verification flag in its click lambda.
        button.setOnClickListener(v -> onButtonClicked(action, disableVerification));
        return button;
    }

    /**
     * A field of a directory (payer status, payment ground) offers the directory's entries.
     */
    @Override
    public View createTextField(DocumentField field, String value) {
        // The dir type must match exactly: a pay_ground field gets the secondary list, and any
        // other type, including null, gets a plain text input.
        List<PayStat> stats = "pay_stat".equals(field.getDirType()) ? directories.getPayStatsPrimary()
                : "pay_ground".equals(field.getDirType()) ? directories.getPayStatsSecondary() : null;
        if (stats != null) {
            FormPayStatsControl control = new FormPayStatsControl(getActivity(), null);
            control.setAdapter(new PayStatAdapter(getActivity(), R.layout.spinner_nds_rates_item, stats));
            control.setCaption(field.getCaption());
            control.setTag(field.getName());
            // Only the MANDATORY display type makes a field required.
            control.setRequired(field.getDisplayType() == DisplayType.MANDATORY);
            control.setValue(value);
            return control;
        }
        FormInputControl input = new FormInputControl(getActivity());
        input.setCaption(field.getCaption());
        input.setDescription(field.getDescription());
        input.setHint(field.getPlaceholder());
        input.setTag(field.getName());
        input.setRequired(field.getDisplayType() == DisplayType.MANDATORY);
        input.setValidationExpression(field.getRegexp());
        // Decimal and money fields are flagged as finance inputs; every other field type is not.
        input.setFinance(field.getType() == DocumentFieldType.DECIMAL || field.getType() == DocumentFieldType.MONEY);
        input.setValue(value);
        return input;
    }

    /**
     * The mask's definitions are a JSON object of mask characters and the characters they take.
     */
    @Override
    public View createMaskedInput(DocumentField field, String value) {
        FormInputMaskedControl input = new FormInputMaskedControl(getActivity());
        input.setCaption(field.getCaption());
        input.setTag(field.getName());
        input.setRequired(field.getDisplayType() == DisplayType.MANDATORY);
        // The definitions are parsed again with Gson on each call: malformed JSON makes Gson throw
        // and the field is not built, and a null string gives a null map.
        input.setMask(field.getMask(), new Gson().fromJson(field.getDefinitions(),
                new TypeToken<Map<String, String>>() {}.getType()), true);
        input.setValue(value);
        return input;
    }

    @Override
    public View createListField(DocumentField field, String value, List<DocumentListValue> values) {
        FormSelectableControl control = new FormSelectableControl(getActivity());
        control.setAdapter(new SelectableValueAdapter(getActivity(), R.layout.spinner_dropdown_item, values));
        control.setCaption(field.getCaption());
        control.setTag(field.getName());
        control.setRequired(field.getDisplayType() == DisplayType.MANDATORY);
        control.setValue(value);
        return control;
    }

    @Override
    public View createReadOnlyField(String label, String name, String value, String title, DocumentFieldType type) {
        FormLabelControl control = new FormLabelControl(getActivity());
        // A read-only field takes the name as its caption and the label as its description, and
        // its tag is title, which becomes its key on submit if the control is a ValidatedView.
        control.setCaption(name);
        control.setDescription(label);
        control.setTag(title);
        control.setValue(value);
        return control;
    }

    @Override
    public View createRulesField(String html, String value, String trueValue, String falseValue, String url,
                                 String field, boolean enabled) {
        FormAgreeRulesControl control = new FormAgreeRulesControl(getActivity());
        control.setCaption(html);
        control.setUrl(url);
        control.setTag(field);
        // The value is reduced to 1 or 0: it counts as agreed only when it equals trueValue, which
        // must not be null, and falseValue is never consulted; trueValue Y with value Y gives 1.
        control.setValue(trueValue.equals(value) ? "1" : "0");
        control.setEnabled(enabled);
        return control;
    }

    @Override
    public View createAccountField(String caption, String value, String field) {
        FormAccountControl control = new FormAccountControl(getActivity());
        // The host must be a MainActivity; its adapter factory builds the account list from the
        // products loaded before the form started.
        control.setAdapter(((MainActivity) getActivity()).getAdapterFactory().createAdapter(products));
        control.setCaption(caption);
        control.setTag(field);
        // A null value is not passed, which leaves the control as it was built.
        if (value != null) {
            control.setValue(value);
        }
        return control;
    }

    @Override
    public void showMessages(List<Message> messages) {
        // All messages are passed together to one dialog, shown under the tag PaymentErrorDialog.
        PaymentErrorDialog.newInstance(messages.toArray(new Message[0])).show(getFragmentManager(), "PaymentErrorDialog");
    }

    @Override
    public void showControls(List<View> buttons) {
        // The old buttons are removed first, so each step replaces the buttons rather than adding
        // to them.
        buttonsView.removeAllViews();
        for (View button : buttons) {
            buttonsView.addView(button);
        }
    }

    @Override
    public void showFields(List<View> fields) {
        // The views are replaced as a whole, so input typed into the old views is lost unless it
        // comes back through the create methods' value argument.
        fieldsView.removeAllViews();
        for (View field : fields) {
            fieldsView.addView(field);
        }
    }
}
