/*
 * Shows a product's statement for a chosen date range. onCreate reads the product id and sets the
 * range (by default from one month back up to now, or the saved range), onCreateView wires the two
 * date fields and starts the first load, and each accepted date pick reloads. StatementLoadTask
 * fetches in the background with the product id and both dates, and onStatementLoaded fills the
 * list or shows an error. Tapping a transaction opens StatementTransactionFragment, which lists
 * the transaction's non-empty fields as caption and value rows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ProductStatement;
import com.renteto.isimplemobile.model.ProductStatementTransaction;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ProductStatementFragment extends BaseFragment implements DialogListener, DatePickerFragment.DatePickerCallback {
   /**
    * Request codes that tell onDateSet which field a picked date belongs to.
    */
   private static final Integer REQUEST_FROM = Integer.valueOf(1);
   private static final Integer REQUEST_TO = Integer.valueOf(2);
   /**
    * Kept so that onDestroyView can cancel the load still in flight.
    */
   private StatementLoadTask loadTask;
   private String productId;
   private RecyclerView statementList;
   /**
    * These dates form the range sent with each load; onDateSet keeps dateFrom from falling after
    * dateTo, and both dates are saved across recreation.
    */
   private Date dateFrom;
   private Date dateTo;
   private EditText dateFromField;
   private EditText dateToField;

   public static Fragment newInstance(String productId) {
      ProductStatementFragment fragment = new ProductStatementFragment();
      Bundle args = new Bundle();
      // onCreate reads the id back under this same key.
      args.putString("EXTRA_PRODUCT_ID", productId);
      fragment.setArguments(args);
      return fragment;
   }

   private static void openTransactionDetail(ProductStatementTransaction transaction) {
      FragmentNavigator.addFragment(StatementTransactionFragment.newInstance(transaction), "");
   }

   /**
    * Runs with the task's result. A success with no transactions shows a single message row saying
    * no operations were found for the period, and a failure shows the result's message in a
    * blocking dialog. The host activity must be a MainActivity, which supplies the adapter
    * factory.
    */
   private void onStatementLoaded(TaskResult<ProductStatement> res) {
      if(res.isSuccess()) {
         if(((ProductStatement)res.getResult()).getTransactions().size() > 0) {
            this.statementList.setAdapter(((MainActivity)this.getActivity()).getAdapterFactory().createTransactionsAdapter(((ProductStatement)res.getResult()).getTransactions(), (transaction) -> {
               openTransactionDetail(transaction);
            }));
         } else {
            this.statementList.setAdapter(new MessageAdapter("Не найдено операций за указанный период"));
         }
      } else {
         BlockingReasonDialogFactory.createWithMessage(res.getMessage()).show(this.getFragmentManager(), DialogTags.ERROR);
      }

   }



   private void loadStatement() {
      // Wraps the host activity, cast to ProgressActivity, as the task's progress view.
      this.loadTask = new StatementLoadTask(MyApplication.getInstance().createRequest(), new ActivityProgressView((ProgressActivity)this.getActivity()), this::onStatementLoaded);
      // The parameter order must match the casts in loadInBackground.
      this.loadTask.execute(new Object[]{this.productId, this.dateFrom, this.dateTo});
   }

   private void updateDateFromText() {
      // Does nothing while the date is unset; it needs the field that onCreateView assigns.
      if(this.dateFrom != null) {
         RussianDateFormatter formatter = new RussianDateFormatter();
         this.dateFromField.setText(formatter.formatDate(this.dateFrom));
      }

   }

   private void updateDateToText() {
      if(this.dateTo != null) {
         RussianDateFormatter formatter = new RussianDateFormatter();
         this.dateToField.setText(formatter.formatDate(this.dateTo));
      }

   }

   /**
    * Opens the picker on the given date. The code becomes the target request code, and onDateSet
    * checks it against REQUEST_FROM and REQUEST_TO.
    */
   private void showDatePickerDialog(Date date, int code) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      DialogFragment datePicker = DatePickerFragment.newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
      datePicker.setTargetFragment(this, code);
      datePicker.show(this.getFragmentManager(), "");
   }

   @Override
   public void onDateSet(int requestCode, int dayOfMonth, int month, int year) {
      GregorianCalendar calendar = null;
      if (requestCode == REQUEST_FROM) {
         calendar = new GregorianCalendar(year, month, dayOfMonth);
         this.dateFrom = calendar.getTime();
         if (this.dateFrom.after(this.dateTo)) {
            this.dateFrom = this.dateTo;
            Toast.makeText(this.getActivity(), "Дата начала периода должна быть меньше даты конца периода", Toast.LENGTH_SHORT).show();
         }

         this.updateDateFromText();
      } else if (requestCode == REQUEST_TO) {
         calendar = new GregorianCalendar(year, month, dayOfMonth);
         this.dateTo = calendar.getTime();
         if (this.dateTo.before(this.dateFrom)) {
            this.dateTo = this.dateFrom;
            Toast.makeText(this.getActivity(), "Дата конца периода должна быть больше даты начала периода", Toast.LENGTH_SHORT).show();
         }

         this.updateDateToText();
      } else {
         return;
      }

      // Reloads with the updated range after either field changes.
      this.loadStatement();

   }

   @Override
   public boolean allowsBackNavigation() {
      return true;
   }

   @Override
   public String getTitle() {
      return this.getString(R.string.fragment_title_statement);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Needed for onCreateOptionsMenu to be called, which is where the menu gets cleared.
      this.setHasOptionsMenu(true);
      if(this.getArguments() != null) {
         this.productId = this.getArguments().getString("EXTRA_PRODUCT_ID");
      }

      // A fresh start defaults to the month ending now; a recreated fragment restores the saved
      // millisecond values.
      if(savedInstanceState == null) {
         Calendar calendar = Calendar.getInstance();
         this.dateTo = calendar.getTime();
         // roll on MONTH wraps January to December without touching the year, so the year is
         // stepped back first. A mid-January date thus becomes the same day of December in the
         // previous year.
         if(calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
            calendar.roll(Calendar.YEAR, false);
         }

         calendar.roll(Calendar.MONTH, false);
         this.dateFrom = calendar.getTime();
      } else {
         this.dateFrom = new Date(savedInstanceState.getLong("EXTRA_DATE_FROM"));
         this.dateTo = new Date(savedInstanceState.getLong("EXTRA_DATE_TO"));
      }

   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu( menu,  inflater);
      // Removes every item already in the menu so this screen shows no options.
      menu.clear();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_product_statement_material, container, false);
      this.dateFromField = view.findViewById(R.id.product_statement_fragment_date_from);
      this.dateFromField.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ProductStatementFragment.this.showDatePickerDialog(ProductStatementFragment.this.dateFrom, REQUEST_FROM.intValue());
         }
      });
      this.dateToField = view.findViewById(R.id.product_statement_fragment_date_to);
      this.dateToField.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ProductStatementFragment.this.showDatePickerDialog(ProductStatementFragment.this.dateTo, REQUEST_TO.intValue());
         }
      });
      this.statementList = view.findViewById(R.id.product_statement_fragment_list);
      this.statementList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      // Fills both fields from the dates set in onCreate, then starts the first load.
      this.updateDateFromText();
      this.updateDateToText();
      this.loadStatement();
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      if(this.loadTask != null) {
         // Cancels the latest load, allowing interruption, once the views it would update are
         // gone.
         this.loadTask.cancel(true);
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Stored as milliseconds under the keys that onCreate reads back.
      outState.putLong("EXTRA_DATE_FROM", this.dateFrom.getTime());
      outState.putLong("EXTRA_DATE_TO", this.dateTo.getTime());
   }

   /**
    * Loads the statement of the product for the period: product id, start date, end date.
    */
   static class StatementLoadTask extends AsyncTaskBase<Object, Void, ProductStatement> {

      StatementLoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<ProductStatement> listener) {
         super(bankApi, progressView, listener);
      }

      @Override
      protected TaskResult<ProductStatement> loadInBackground(Object... params) {
         // The casts fail if params differ in order or type from what loadStatement passes.
         return new TaskResult<>(bankApi.getStatement((String) params[0], (Date) params[1], (Date) params[2]));
      }
   }

   /**
    * One statement line in detail: date, amount, counterpart and purpose, empty fields left out.
    */
   public static class StatementTransactionFragment extends Fragment {
      private ProductStatementTransaction transaction;
      private KeyValueAdapter adapter;

      static Fragment newInstance(ProductStatementTransaction transaction) {
         Fragment fragment = new StatementTransactionFragment();
         Bundle args = new Bundle();
         // Passed as a Serializable argument, which the fragment keeps when it is recreated.
         args.putSerializable("EXTRA_TRANSACTION", transaction);
         fragment.setArguments(args);
         return fragment;
      }

      /**
       * Null and empty values are dropped, so a row appears only for fields with content.
       */
      private void addRow(String caption, String value) {
         if (value != null && !value.equals("")) {
            adapter.add(caption, value);
         }
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         transaction = (ProductStatementTransaction) getArguments().getSerializable("EXTRA_TRANSACTION");
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.transaction_detail_fragment, container, false);
         ListView listView = view.findViewById(R.id.transaction_detail_list);
         adapter = new KeyValueAdapter(getActivity());
         // The date is null-checked before formatting. The amount is always formatted, and its row
         // is dropped only if the formatter returns null or an empty string.
         addRow("Дата", transaction.getDocDate() != null ? new DateFormatter2().format(transaction.getDocDate()) : null);
         addRow("Номер документа", transaction.getDocNumber());
         addRow("Сумма", new DefaultAmountFormatter().formatAmount(transaction.getAmount()));
         addRow("Валюта", transaction.getCurrency());
         addRow("Контрагент", transaction.getCounterpartName());
         addRow("Счёт контрагента", transaction.getCounterpartAccountNumber());
         addRow("Детали", transaction.getDetails());
         listView.setAdapter(adapter);
         return view;
      }
   }
}
