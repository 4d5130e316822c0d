/*
 * Screen for paying from a card. The user enters an amount, the bank is asked for the commission
 * and total, and once they arrive the next button opens the returned payment page in a web view.
 * The amount field drives the flow: any edit clears the commission and total and disables the
 * button, while the input control's listener validates the amount and starts a PayInfoTask for the
 * application's current account. For a CreditCustom item, onCreateView prefills the next payment
 * amount and starts the request at once. The result callback and the click handler share payUrl
 * and the button's enabled state.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.CreditCustom;
import com.renteto.isimplemobile.model.PayInfo;

public class PayIntermediateFragment extends Fragment implements DialogListener, OtpListener {
   private ContentItem contentItem;

   private FormLabelControl payeeView;
   private FormInputControl amountInput;
   private FormLabelControl commissionView;
   private FormLabelControl amountTotalView;
   private TextView accountNumberView;
   private TextView accountBalanceView;
   private Button nextButton;
   /**
    * Set by a successful result at the same moment the next button is enabled; any later edit
    * disables the button again.
    */
   private String payUrl;
   private static String extraContentItemKey = "EXTRA_CONTENT_ITEM";

   private AmountFormatter amountFormatter;
   private AmountFormatter currencyFormatter;
   /**
    * Kept so onDestroy can cancel a request this fragment started.
    */
   private PayInfoTask payInfoTask;


    private void showMessage(String message) {
        BlockingReasonDialogFactory.createWithMessage(message).show(this.getFragmentManager(), DialogTags.DEFAULT);
    }

   public static Fragment newInstance(ContentItem contentItem) {
      Fragment fragment = new PayIntermediateFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable(extraContentItemKey, contentItem);
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Sends a request only if the amount is valid and the application has an account with a
    * non-null id. Otherwise it shows a message dialog and sends nothing.
    */
   private void startPayInfoRequest() {
      if (isAmountValid()) {
         this.payInfoTask = new PayInfoTask(MyApplication.getInstance().createRequest(), new ActivityHost(this.getActivity()), (taskResult) -> {
            this.onPayInfoResult(taskResult);
         });
         ContentItem contentItem = MyApplication.getInstance().getAccount();
         if (contentItem == null) {
            showMessage("Счёт не найден");
         } else if (contentItem.getId() == null) {
            showMessage("Счёт не определён");
         } else {
            // The amount is sent as the raw text of the input, not as a parsed number.
            PayInfoTask.Params params = new PayInfoTask.Params(contentItem.getId(), this.amountInput.getValue());
            this.payInfoTask.execute(new PayInfoTask.Params[]{params});
         }

      }
   }

   /**
    * On success with a non-null PayInfo, the commission and total strings are parsed as doubles
    * and formatted, and the URL is stored before the button is enabled. A success with a null
    * result changes nothing. A failure shows the task's message in a dialog.
    */
   private void onPayInfoResult(TaskResult taskResult) {
      if (taskResult.isSuccess()) {
         if (taskResult.getResult() != null) {
            this.commissionView.setValue(this.amountFormatter.formatAmount(Double.parseDouble(((PayInfo)taskResult.getResult()).getCommissionAmount())));
            this.amountTotalView.setValue(this.amountFormatter.formatAmount(Double.parseDouble(((PayInfo)taskResult.getResult()).getAmountAll())));
            this.payUrl = ((PayInfo)taskResult.getResult()).getUrl();
            this.nextButton.setEnabled(true);
         }

      } else {
         this.showMessage(taskResult.getMessage());
      }
   }

   private void onAmountEntered() {
      this.submitIfValid();
   }

   private void onPayFromCardClicked(View view) {
      FragmentNavigator.navigate(WebViewFragment.newInstance(this.getContext().getString(R.string.product_details_pay_from_card), this.payUrl), "");
   }

   private void submitIfValid() {
      if (this.isAmountValid()) {
         this.startPayInfoRequest();
      }

   }

   private boolean isAmountValid() {
      String attention = this.getString(R.string.attention);
      // Empty input, or an amount of 1.0 or less, is rejected with a warning dialog. A value
      // that does not parse as a float is rejected the same way.
      boolean valid;
      try {
         // Example: "1" and "0.5" fail because they are at most 1.0, "1.01" passes, and "abc"
         // throws and lands in the catch.
         valid = this.amountInput.getValue().length() != 0 && !(Float.parseFloat(this.amountInput.getValue()) <= 1.0F);
      } catch (NumberFormatException e) {
         valid = false;
      }
      if (valid) {
         return true;
      } else {
         BlockingReasonDialogFactory.createFull(attention + "!", this.getString(R.string.intermediate_page_sum_warning), this.getString(R.string.form_action_ok)).show(this.getFragmentManager(), DialogTags.DEFAULT);
         return false;
      }
   }

   @Override
   public String getTitle() {
      return this.getString(R.string.product_details_pay_from_card);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Together with the clear in onCreateOptionsMenu, this removes every options menu item while
      // this screen is shown.
      this.setHasOptionsMenu(true);
      if (this.getArguments() != null) {
         this.contentItem = (ContentItem)this.getArguments().getSerializable(extraContentItemKey);
      }

   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      menu.clear();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The same decimal formatter serves plain amounts directly and, wrapped with a ruble sign,
      // the account balance.
      DecimalAmountFormatter decimalFormatter = new DecimalAmountFormatter();
      this.amountFormatter = decimalFormatter;
      this.currencyFormatter = new CurrencyFormatter2(decimalFormatter, "₽");
      View view = inflater.inflate(R.layout.pay_intermediate_fargment, container, false);
      this.accountNumberView = view.findViewById(R.id.fragment_pay_intermediate_payee_account_view_number);
      this.accountBalanceView = view.findViewById(R.id.fragment_pay_intermediate_payee_account_view_balance);
      this.payeeView = view.findViewById(R.id.fragment_pay_intermediate_payee_view);
      this.amountInput = view.findViewById(R.id.fragment_pay_intermediate_amount_view);
      // Any edit invalidates the previous quote: the commission and total are blanked and the next
      // button stays disabled until a new result arrives.
      this.amountInput.addTextWatcher(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
         }

         @Override
         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
         }

         @Override
         public void afterTextChanged(Editable editable) {
            PayIntermediateFragment.this.commissionView.setValue("");
            PayIntermediateFragment.this.amountTotalView.setValue("");
            PayIntermediateFragment.this.nextButton.setEnabled(false);
         }
      });
      this.amountInput.addListener(() -> {
         this.onAmountEntered();
      });
      // The watcher registered above reads these three views, so they must be found before any
      // text is set, as the prefill below does.
      this.commissionView = view.findViewById(R.id.fragment_pay_intermediate_commission_view);
      this.amountTotalView = view.findViewById(R.id.fragment_pay_intermediate_amount_total_view);
      this.nextButton = view.findViewById(R.id.fragment_pay_intermediate_next_view);
      this.nextButton.setEnabled(false);
      this.nextButton.setOnClickListener((clickView) -> {
         this.onPayFromCardClicked(clickView);
      });
      // The account number and balance are shown only when the application has a current account.
      if (MyApplication.getInstance().getAccount() != null) {
         this.accountNumberView.setText(MyApplication.getInstance().getAccount().getNumber());
         this.accountBalanceView.setText(this.currencyFormatter.formatAmount(MyApplication.getInstance().getAccount().getBalance()));
      }

      if (this.contentItem != null) {
         // For a CreditCustom item the payee is the user's full name from preferences; for other
         // items it is the payee from the item's bank information.
         this.payeeView.setValue(this.contentItem instanceof CreditCustom ? MyApplication.getInstance().getPreferences().getString("PrefsUserFullName") : this.contentItem.getBankInformation().getPayee());
         if (this.contentItem instanceof CreditCustom) {
            CreditCustom creditContent = (CreditCustom)this.contentItem;
            // Setting the text fires the watcher, which blanks the fields and disables the button.
            // The quote is then requested at once, without waiting for the user.
            this.amountInput.setValue("" + creditContent.getNextPaymentAmount());
            this.startPayInfoRequest();
         }
      }


      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.payInfoTask != null) {
         // Cancels the request this fragment started, if there is one.
         this.payInfoTask.cancel(true);
      }

   }

   @Override
   public boolean isBackHandled() {
      // Detaches the amount listeners when back is pressed, then returns false so the back press
      // is not consumed here.
      this.amountInput.clearListeners();
      return false;
   }

   /**
    * Asks the bank for the commission, the total and the card payment page of a top-up of the
    * given account by the given amount.
    */
   static class PayInfoTask extends AsyncLoadTask<PayInfoTask.Params, Void, PayInfo> {
      PayInfoTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<PayInfo> listener) {
         super(bankApi, progressView, listener);
      }

      @Override
      protected TaskResult<PayInfo> loadInBackground(Params... params) {
         // Only the first Params is used, and the API result is wrapped in a TaskResult.
         return new TaskResult<>(bankApi.getPayInfo(params[0].accountId, params[0].amount));
      }

      /**
       * Carries the account id and the amount text to the background load.
       */
      static class Params {
         private final String accountId;
         private final String amount;

         Params(String accountId, String amount) {
            this.accountId = accountId;
            this.amount = amount;
         }
      }
   }
}
