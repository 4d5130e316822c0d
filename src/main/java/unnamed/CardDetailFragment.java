/*
 * Shows a card's details and drives two menu actions: blocking and reopening the card. Blocking
 * runs as a chain of background tasks: blocking reasons, then a blocking document built from the
 * card number and the chosen reason, then a confirmation request whose ConfirmationInfo goes to a
 * ConfirmationPresenter2. That presenter receives this fragment as its contract; the dialog
 * callbacks here store entered codes in fields that getOtpData, getKskData and getNotifyData
 * return, before the presenter is told to reconfirm, retry or resend. Reopening loads filtered
 * document settings, then reopening reasons, and opens CardReopenFragment with both. Each started
 * task is kept in a field so onDestroy can cancel it.
 */
package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.BlockingDocument;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.CardBlockingReason;
import com.renteto.isimplemobile.model.CardReopeningReason;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardDetailFragment extends AbstractProductDetailFragment<Card> implements ConfirmationContract, YesNoDialog.Listener, CardBlockingReasonsDialog.ReasonListener, ConfirmationDialogFragment.ConfirmListener, TokenDialog.TokenDialogListener, SimpleDialogFragment.DialogActionListener
{
    /**
     * Latest confirmation request; null until a blocking document has loaded once.
     */
    protected ConfirmTask blockingTask;
    /**
     * Set only by a successful document load; getBlockingDocumentId reads it, so the id is null
     * until then and afterwards follows the most recent load.
     */
    protected BlockingDocument blockingDocument;
    protected DocumentIdProvider idSupplier;
    protected ConfirmationPresenter2 confirmationHandler;
    protected DocumentLoadTask2 cardNumberTask;
    protected BlockingReasonsTask reasonsTask;
    /**
     * Holds the reopening-reasons loader that starts once settings arrive; settingsTask holds the
     * settings request that comes before it.
     */
    private CardReopeningReasonsLoader documentSettingsTask;
    private DocumentSettingsTask settingsTask;
    /**
     * The three confirmation fields stay null until the matching dialog callback fills them, and
     * the getters return them as they are, null included.
     */
    private KskConfirmationData kskConfirmation;
    private OtpConfirmationData otpConfirmation;
    private NotifyConfirmationData notifyConfirmation;
    /**
     * Captured at construction; its card settings decide which menu items are visible.
     */
    protected final MyApplication app;
    
    public CardDetailFragment() {
        this.app = MyApplication.getInstance();
    }
    
    // Lets the anonymous settings listener reach the private loader
    static void onDocumentSettingsLoaded(final CardDetailFragment fragment, final List list) {
        fragment.loadReopenDocuments(list);
    }
    
    /**
     * Passes the card number and the reason, in that order, to the document request; on success
     * onBlockingDocumentLoaded continues the chain. Both the reasons dialog and the yes/no prompt
     * lead here.
     */
    private void requestBlockingDocument(final String s) {
        (this.cardNumberTask = new DocumentLoadTask2(MyApplication.getInstance().createRequest(), new ActivityProgressView((ProgressActivity)this.getActivity()), taskResult -> this.onBlockingDocumentLoaded(taskResult))).execute(new String[] { this.item.getCardNumber(), s });
    }
    
    /**
     * The settings list is captured in the callback, so onReopenSettings gets both results
     * together; the list is null after a failed settings request.
     */
    private void loadReopenDocuments(final List<DocumentSetting> list) {
        (this.documentSettingsTask = new CardReopeningReasonsLoader(MyApplication.getInstance().createRequest(), new ActivityProgressView((ProgressActivity)this.getActivity()), taskResult -> this.onReopenSettings(list, taskResult))).execute();
    }
    
    /**
     * First step of reopening, started from the menu.
     */
    private void loadDocumentSettings() {
        (this.settingsTask = new DocumentSettingsTask(MyApplication.getInstance().createRequest(), new ActivityProgressView((ProgressActivity)this.getActivity()), new OnCompleteListener<List<DocumentSetting>>() {
            @Override
            public void onComplete(final TaskResult<List<DocumentSetting>> taskResult) {
                // Stays null when the settings request fails; the chain still goes on, and
                // submitReopen later turns null into an empty list.
                List<DocumentSetting> list = null;
                if (taskResult.isSuccess()) {
                    // A successful but empty result goes on with an empty settings list, so the
                    // reopening reasons are still requested.
                    if (!taskResult.getResult().isEmpty()) {
                        final List<DocumentSetting> settings = taskResult.getResult();
                        list = new ArrayList<DocumentSetting>();
                        for (final DocumentSetting documentSetting : settings) {
                            // Null entries and names outside REQUIRED_KEYS are dropped,
                            // so the list may end up empty.
                            if (documentSetting != null && CardReopenFragment.REQUIRED_KEYS.contains(documentSetting.getName())) {
                                list.add(documentSetting);
                            }
                        }
                    }
                    else {
                        list = new ArrayList<DocumentSetting>();
                    }
                }
                CardDetailFragment.onDocumentSettingsLoaded(CardDetailFragment.this, list);
            }
        })).execute(new String[0]);
    }
    
    /**
     * Packs the card and the statement flag into the arguments bundle under EXTRA_OBJECT and
     * EXTRA_SHOW_STATEMENT.
     */
    public static Fragment newInstance(final Card card, final boolean b) {
        final Fragment fragment = new CardDetailFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_OBJECT", card);
        arguments.putBoolean("EXTRA_SHOW_STATEMENT", b);
        fragment.setArguments(arguments);
        return fragment;
    }
    
    /**
     * Last background step of blocking: a success hands its ConfirmationInfo to the presenter,
     * while a failure only shows a toast and ends the flow.
     */
    private void onBlockingConfirmed(final TaskResult taskResult) {
        if (taskResult.isSuccess()) {
            this.confirmationHandler.setInfo((ConfirmationInfo)taskResult.getResult());
        }
        else {
            this.showError(taskResult.getMessage());
        }
    }
    
    /**
     * Stores the document before confirming it, because getBlockingDocumentId reads the stored
     * field rather than this result.
     */
    private void onBlockingDocumentLoaded(final TaskResult taskResult) {
        if (taskResult.isSuccess()) {
            this.blockingDocument = (BlockingDocument)taskResult.getResult();
            this.requestBlockConfirmation((BlockingDocument)taskResult.getResult());
        }
        else {
            this.showError(taskResult.getMessage());
        }
    }
    
    /**
     * Picks the dialog by the size of the loaded list. For example, 3 reasons open
     * CardBlockingReasonsDialog, whose choice comes back through onReasonEntered. 0 reasons open a
     * yes/no prompt whose positive button blocks with the default reason string.
     */
    private void onReasonsLoaded(final TaskResult taskResult) {
        if (taskResult.isSuccess()) {
            DialogFragment dialog;
            FragmentManager supportFragmentManager;
            String s;
            if (((List)taskResult.getResult()).size() > 0) {
                dialog = CardBlockingReasonsDialog.newInstance(new ArrayList<>((Collection)taskResult.getResult()));
                dialog.setTargetFragment(this, 0);
                supportFragmentManager = this.getFragmentManager();
                s = "CardBlockingReasonsDialog";
            }
            else {
                dialog = YesNoDialog.newInstance(this.getString(R.string.dialog_card_blocking_yes_no_dialog_title), this.getString(R.string.dialog_card_blocking_yes_no_dialog_message), this.getString(R.string.dialog_card_blocking_yes_no_dialog_action_block), this.getString(R.string.form_action_close));
                dialog.setTargetFragment(this, 0);
                supportFragmentManager = this.getFragmentManager();
                s = "YesNoDialog";
            }
            dialog.show(supportFragmentManager, s);
        }
        else {
            this.showError(taskResult.getMessage());
        }
    }
    
    /**
     * Second step of reopening: on success, the loaded reasons and the settings list from the
     * first step are passed together to submitReopen.
     */
    private void onReopenSettings(final List list, final TaskResult taskResult) {
        if (taskResult.isSuccess()) {
            this.submitReopen((List<CardReopeningReason>)taskResult.getResult(), (List<DocumentSetting>)list);
        }
        else {
            this.showError(taskResult.getMessage());
        }
    }
    
    /**
     * Boxed so it can return null when no document has loaded yet; the int id is widened to long.
     */
    private Long getBlockingDocumentId() {
        if (this.blockingDocument == null) {
            return null;
        }
        return Long.valueOf(this.blockingDocument.getId());
    }
    
    /**
     * Opens CardReopenFragment for the current card with fresh ArrayList copies of both lists. A
     * null list becomes an empty one, so the opened screen is never given null.
     */
    private void submitReopen(final List<CardReopeningReason> list, final List<DocumentSetting> list2) {
        FragmentNavigator.open(CardReopenFragment.newInstance(this.item, new ArrayList<CardReopeningReason>((list == null) ? new ArrayList<CardReopeningReason>() : list), new ArrayList<DocumentSetting>((list2 == null) ? new ArrayList<DocumentSetting>() : list2)), "");
    }
    
    /**
     * Stores the OTP data before asking the presenter to reconfirm, so getOtpData already returns
     * it by then.
     */
    @Override
    public void onOtpConfirmed(final OtpConfirmationData otpConfirmation) {
        this.otpConfirmation = otpConfirmation;
        this.confirmationHandler.reconfirm();
    }
    
    /**
     * The host activity must be a RootNavigation; otherwise the cast throws ClassCastException.
     */
    @Override
    public void onDialogClosed() {
        ((RootNavigation)this.getActivity()).navigateBack();
    }
    
    @Override
    public void showError(final String s) {
        Toast.makeText(this.getActivity(), s, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Progress toggling goes to the host activity, which must be a ProgressActivity; the activity
     * is looked up on every call rather than captured.
     */
    @Override
    public ProgressView createErrorHandler() {
        return new ProgressView() {
            @Override
            public void hideProgress() {
                ((ProgressActivity)CardDetailFragment.this.getActivity()).setProgressVisible(false);
            }
            
            @Override
            public void showProgress() {
                ((ProgressActivity)CardDetailFragment.this.getActivity()).setProgressVisible(true);
            }
        };
    }
    
    @Override
    public NotifyConfirmationData getNotifyData() {
        return this.notifyConfirmation;
    }
    
    /**
     * Rebuilds from the current item: the adapter is cleared first, then each field goes to
     * trackEvent as a label and a formatted value. Optional fields such as the dates, limit and
     * expiry are skipped when null. A null item leaves the adapter empty.
     */
    @Override
    protected void refreshContent() {
        this.adapter.clear();
        if (this.item != null) {
            this.trackEvent(this.getString(R.string.product_detail_card_mode), this.item.getCardModeCaption());
            this.trackEvent(this.getString(R.string.product_detail_card_type), this.item.getCardTypeCaption());
            this.trackEvent(this.getString(R.string.product_detail_alias), this.item.getAlias());
            this.trackEvent(this.getString(R.string.product_detail_info), this.item.getInfo());
            this.trackEvent(this.getString(R.string.product_detail_balance), amountFormatter.formatAmount(this.item.getBalance()));
            if (this.item.getActual() != null) {
                // The actual date carries a time, so it uses TimestampFormatter instead of the
                // shared dateFormatter.
                this.trackEvent(this.getString(R.string.product_detail_actual_date), new TimestampFormatter().format(this.item.getActual()));
            }
            if (this.item.getLimit() != null) {
                this.trackEvent(this.getString(R.string.product_detail_limit), amountFormatter.formatAmount(this.item.getLimit()));
            }
            if (this.item.getOpenDate() != null) {
                this.trackEvent(this.getString(R.string.product_detail_open_date), dateFormatter.format(this.item.getOpenDate()));
            }
            if (this.item.getCloseDate() != null) {
                this.trackEvent(this.getString(R.string.product_detail_close_date), dateFormatter.format(this.item.getCloseDate()));
            }
            if (this.item.getBeginDate() != null) {
                this.trackEvent(this.getString(R.string.product_detail_begin_date), dateFormatter.format(this.item.getBeginDate()));
            }
            if (this.item.getEndDate() != null) {
                this.trackEvent(this.getString(R.string.product_detail_end_date), dateFormatter.format(this.item.getEndDate()));
            }
            if (this.item.getExpire() != null) {
                this.trackEvent(this.getString(R.string.product_detail_expire), this.item.getExpire());
            }
            // Credit fields are only read when the card has credit information.
            if (this.item.getCreditInformation() != null) {
                if (this.item.getCreditInformation().getAmount() != null) {
                    this.trackEvent(this.getString(R.string.product_detail_credit_amount), amountFormatter.formatAmount(this.item.getCreditInformation().getAmount()));
                }
                if (this.item.getCreditInformation().getOriginalAmount() != null) {
                    this.trackEvent(this.getString(R.string.product_detail_credit_original_amount), amountFormatter.formatAmount(this.item.getCreditInformation().getOriginalAmount()));
                }
                if (this.item.getCreditInformation().getMinimumAmount() != null) {
                    this.trackEvent(this.getString(R.string.product_detail_credit_minimum_amount), amountFormatter.formatAmount(this.item.getCreditInformation().getMinimumAmount()));
                }
                this.trackEvent(this.getString(R.string.product_detail_credit_next_payment), amountFormatter.formatAmount(this.item.getCreditInformation().getNextPaymentAmount()));
                if (this.item.getCreditInformation().getNextPaymentTerm() != null) {
                    this.trackEvent(this.getString(R.string.product_detail_credit_next_term), dateFormatter.format(this.item.getCreditInformation().getNextPaymentTerm()));
                }
                if (this.item.getCreditInformation().getOpenDate() != null) {
                    this.trackEvent(this.getString(R.string.product_detail_credit_open_date), dateFormatter.format(this.item.getCreditInformation().getOpenDate()));
                }
                if (this.item.getCreditInformation().getEndDate() != null) {
                    this.trackEvent(this.getString(R.string.product_detail_credit_close_date), dateFormatter.format(this.item.getCreditInformation().getEndDate()));
                }
            }
            // Whenever item is set, status is passed last.
            this.trackEvent(this.getString(R.string.product_detail_status), this.item.getStatusLocale());
        }
    }
    
    @Override
    public OtpConfirmationData getOtpData() {
        return this.otpConfirmation;
    }
    
    @Override
    public KskConfirmationData getKskData() {
        return this.kskConfirmation;
    }
    
    /**
     * Request code 1 marks this dialog; onCodeEntered treats 1 as notify confirmation.
     */
    @Override
    public void showNotifyDialog(final String s) {
        final DialogFragment instance = ConfirmationDialogFragment.newInstance(s, (String) null);
        instance.setTargetFragment(this, 1);
        instance.show(this.getFragmentManager(), "");
    }
    
    /**
     * Declining the yes/no prompt starts no request.
     */
    @Override
    public void onNegativeButton(final int n) {
    }
    
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.card_detail, menu);
        // Block is offered only when settings allow it and the status string is not "block";
        // reopen depends on settings alone.
        menu.findItem(R.id.block).setVisible(this.app.getCardSettings().isBlockingAllowed() && !this.item.getStatus().equals("block"));
        menu.findItem(R.id.reopen).setVisible(this.app.getCardSettings().isReopeningAllowed());
    }
    
    /**
     * Cancels the presenter and each task that has been started; a task field that is still null
     * was never started. Each field holds only the latest task of its kind.
     */
    public void onDestroy() {
        super.onDestroy();
        this.confirmationHandler.cancel();
        if (this.reasonsTask != null) {
            this.reasonsTask.cancel(true);
        }
        if (this.cardNumberTask != null) {
            this.cardNumberTask.cancel(true);
        }
        if (this.blockingTask != null) {
            this.blockingTask.cancel(true);
        }
        if (this.documentSettingsTask != null) {
            this.documentSettingsTask.cancel(true);
        }
        if (this.settingsTask != null) {
            this.settingsTask.cancel(true);
        }
    }
    
    /**
     * Blocks with the default reason string, the path used when the reason list was empty.
     */
    @Override
    public void onPositiveButton(final int n) {
        this.requestBlockingDocument(this.getString(R.string.card_blocking_default_reason));
    }
    
    /**
     * Block starts by loading reasons, and reopen starts by loading document settings; all other
     * items go to the superclass.
     */
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.block) {
            this.loadBlockingReasons();
            return true;
        }
        if (menuItem.getItemId() == R.id.reopen) {
            this.loadDocumentSettings();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    /**
     * The presenter is created here, so it exists once the view has been created.
     */
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.initConfirmationHandler();
    }
    
    @Override
    public void showTokenDialog(final List<ConfirmationInfo.Token> list, final String s, final String s2) {
        // Targeted with request code 0, a code that onCodeEntered ignores.
        final DialogFragment dialog = TokenDialog.newInstance(list, s, s2);
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getFragmentManager(), "");
    }
    
    @Override
    public void showKskDialog(final String s) {
        // Request code 2 marks this dialog; onCodeEntered treats 2 as KSK confirmation.
        final DialogFragment instance = ConfirmationDialogFragment.newInstance(s, (String) null);
        instance.setTargetFragment(this, 2);
        instance.show(this.getFragmentManager(), "");
    }
    
    protected void initConfirmationHandler() {
        // The method reference reads blockingDocument at each call, so the presenter gets
        // whichever document loaded last, not the value at creation.
        final DocumentIdProvider idSupplier = this::getBlockingDocumentId;
        this.idSupplier = idSupplier;
        this.confirmationHandler = new ConfirmationPresenter2(idSupplier, this);
    }
    
    /**
     * Entry point of blocking; on success onReasonsLoaded picks the reason dialog.
     */
    protected void loadBlockingReasons() {
        (this.reasonsTask = new BlockingReasonsTask(MyApplication.getInstance().createRequest(), new ActivityProgressView((ProgressActivity)this.getActivity()), taskResult -> this.onReasonsLoaded(taskResult))).execute(new String[0]);
    }
    
    /**
     * Dispatches on the request code: 1 stores notify data and asks the presenter to resend, while
     * 2 stores KSK data and asks it to retry. Any other code is ignored. The data is stored before
     * the presenter call so the getters already return it.
     */
    @Override
    public void onCodeEntered(final int n, final String s) {
        if (n == 1) {
            this.notifyConfirmation = new NotifyConfirmationData(s);
            this.confirmationHandler.resend();
        }
        else if (n == 2) {
            this.kskConfirmation = new KskConfirmationData(s);
            this.confirmationHandler.retry();
        }
    }
    
    @Override
    public void onReasonEntered(final String s) {
        this.requestBlockingDocument(s);
    }
    
    /**
     * Sends the document id as a decimal string, so id 42 becomes "42"; it uses ActivityHost
     * rather than ActivityProgressView.
     */
    protected void requestBlockConfirmation(final BlockingDocument blockingDocument) {
        (this.blockingTask = new ConfirmTask(MyApplication.getInstance().createRequest(), new ActivityHost(this.getActivity()), taskResult -> this.onBlockingConfirmed(taskResult))).execute(new String[] { Integer.toString(blockingDocument.getId()) });
    }
    
    @Override
    public void showSuccessDialog() {
        // Uses the blocking success strings and the tag SUCCESS_DIALOG, unlike the empty tags of
        // the confirmation dialogs.
        final SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(this.getString(R.string.dialog_card_blocking_success_dialog_title), this.getString(R.string.dialog_card_blocking_success_dialog_message), this.getString(R.string.form_action_complete));
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getFragmentManager(), "SUCCESS_DIALOG");
    }

    /**
     * Loads the reasons a card can be blocked for; the parameters are ignored.
     */
    static class BlockingReasonsTask extends AsyncLoadTask<String, Void, List<CardBlockingReason>> {
        BlockingReasonsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<CardBlockingReason>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<CardBlockingReason>> loadInBackground(String... params) {
            return new TaskResult<>(bankApi.getCardBlockingReasons());
        }
    }

    /**
     * Loads the document settings of the card reopening request; the parameters are ignored.
     */
    static class DocumentSettingsTask extends AsyncLoadTask<String, Void, List<DocumentSetting>> {
        DocumentSettingsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<DocumentSetting>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<DocumentSetting>> loadInBackground(String... params) {
            // Asks for the settings of the REOPEN_CARD request type; loadDocumentSettings then
            // filters them by CardReopenFragment.REQUIRED_KEYS.
            return new TaskResult<>(bankApi.getDocumentSettings(ApiClient.RequestType.REOPEN_CARD));
        }
    }

    /**
     * Date and time of a moment, as dd.MM.yyyy HH:mm.
     */
    static class TimestampFormatter extends DateFormatter {
        TimestampFormatter() {
            // HH is a 24-hour clock, so 2:07 pm prints as 14:07.
            super("dd.MM.yyyy HH:mm", false);
        }
    }
}
