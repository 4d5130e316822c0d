/*
 * Shows the payment schedule of one credit passed in the fragment arguments, with the list's tab
 * bar hidden. onCreate builds a data holder that passes schedules through unfiltered and a loader
 * whose background task fetches data by contract number. On success the holder is filled, then the
 * screen is refreshed and scrolled to the first payment not yet past due; on failure an error
 * string is shown. Selecting a payment opens a details fragment, and stopping the fragment cancels
 * the running task.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.CreditCustom;
import com.renteto.isimplemobile.model.CreditPaymentScheduleLexus;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreditPaymentFragment2 extends CreditPaymentListFragment {

    /**
     * Read from the arguments in onCreate; when it stays null, neither holder nor loader is
     * created here.
     */
    private CreditCustom credit;
    /**
     * Latest task started by the loader, kept so onStop can cancel it.
     */
    private ScheduleTask loadTask;

    public static Fragment newInstance(ContentItem contentItem) {
        Fragment fragment = new CreditPaymentFragment2();
        // onCreate reads this key back and casts it to CreditCustom, so the item passed in must be
        // of that type or the cast throws.
        Bundle args = new BundleBuilder()
                .putSerializable("EXTRA_CREDIT", contentItem)
                .build();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDataUpdated() {
    }

    @Override
    public void showPaymentSchedules() {
        // Copies the holder's schedules into a fresh list, so the adapter and the index lookup
        // below work on one snapshot.
        List<CreditPaymentSchedule> creditPaymentSchedules = new ArrayList<>();
        creditPaymentSchedules.addAll(dataHolder.getSchedules());
        if (creditPaymentSchedules.size() > 0) {
            recyclerView.setAdapter(new PaymentScheduleAdapter(dataHolder.getCurrency(), creditPaymentSchedules, this));

            // Scroll to the first payment that is not yet overdue
            Date now = new Date();
            for (CreditPaymentSchedule payment : creditPaymentSchedules) {
                // Every schedule is cast to the Lexus variant, so the holder must hold only that
                // type; a null end date is skipped. Because now carries the time of day, an end
                // date at midnight today is already before now and is passed over.
                Date endDate = ((CreditPaymentScheduleLexus) payment).getPayDateEnd();
                if (endDate != null && (endDate.equals(now) || endDate.after(now))) {
                    // indexOf returns the first equal element, which is this one unless an earlier
                    // schedule equals it.
                    recyclerView.scrollToPosition(creditPaymentSchedules.indexOf(payment));
                    break;
                }
            }
        } else {
            // A fixed message replaces the list when no schedules were loaded.
            recyclerView.setAdapter(new MessageAdapter("Не найдено платежей за указанный период"));
        }
    }

    @Override
    public void logPaymentSelection(CreditPaymentSchedule paymentSchedule, String currencyCode) {
        String TAG = "TAG";
        Fragment creditPaymentInfoFragment2 = CreditPaymentDetailsFragment.newInstance(paymentSchedule, currencyCode);
        FragmentNavigator.show(creditPaymentInfoFragment2, TAG);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            credit = (CreditCustom) getArguments().getSerializable("EXTRA_CREDIT");
        }

        if (credit != null) {
            // Currency comes from the credit, and filterSchedules returns its input unchanged, so
            // every loaded schedule is shown.
            dataHolder = new CreditPaymentDataHolder(credit) {
                @Override
                public String getCurrency() {
                    return CreditPaymentFragment2.this.credit.getCurrency();
                }

                @Override
                protected List<CreditPaymentSchedule> filterSchedules(List<CreditPaymentSchedule> schedules) {
                    return schedules;
                }
            };

            loader = new PaymentDataLoader(this, dataHolder) {
                @Override
                protected void load() {
                    // Each load starts a new task and overwrites the stored reference, so onStop
                    // cancels only the most recent one.
                    loadTask = new ScheduleTask(MyApplication.getInstance().createRequest(), screen.getTaskContext(),
                            result -> handleResult(result));
                    loadTask.execute(credit.getContractNum());
                }

                private void handleResult(TaskResult<CreditPaymentData> result) {
                    // The holder is filled before the screen callbacks because
                    // showPaymentSchedules reads from it; onDataUpdated does nothing in this
                    // class.
                    if (result.isSuccess()) {
                        CreditPaymentFragment2.this.dataHolder.setData(result.getResult());
                        screen.onDataUpdated();
                        screen.showPaymentSchedules();
                    } else {
                        // Example: code 500 with message timeout is shown as "Error 500: timeout".
                        screen.showError(String.format("Error %s: %s", result.getErrorCode(), result.getMessage()));
                    }
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The parent layout must contain this tab view, or findViewById returns null and this call
        // throws.
        view.findViewById(R.id.fragment_credit_payment_list_tabs_view).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onStop() {
        // Null when no load has been started.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onStop();
    }
}
