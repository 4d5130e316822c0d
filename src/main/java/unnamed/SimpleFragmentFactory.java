/*
 * Fills two rate lists on one screen from two background loads. onCreateView keeps the list and
 * title views, and onViewCreated starts RatesTask and CBRFRatesTask with one shared progress view
 * and a callback each. Each callback turns a successful result into an adapter or shows an error
 * dialog, and onDestroy cancels any task still running.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.asynctask.CBRFRatesTask;
import com.renteto.isimplemobile.model.CBRates;
import com.renteto.isimplemobile.model.CurrencyRate;

import java.util.List;

/**
 * The exchange rates screen that ProfileRepository.createSimpleFragment() builds for the drawer:
 * the bank's buy and sell rates (RateListAdapter) and the Central Bank's rates of the day
 * (CBRFRatesTask, CbrfRatesAdapter).
 */
public class SimpleFragmentFactory extends Fragment implements DialogListener {
    private ListView bankRatesList;
    private ListView cbrfRatesList;
    private TextView cbrfTitle;
    /**
     * Kept so onDestroy can cancel the loads; both stay null until onViewCreated runs.
     */
    private RatesTask ratesTask;
    private CBRFRatesTask cbrfTask;

    public static Fragment newInstance() {
        return new SimpleFragmentFactory();
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_rates);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rates_fragment, container, false);
        bankRatesList = view.findViewById(R.id.rates_fragment_list);
        cbrfRatesList = view.findViewById(R.id.rates_fragment_cbrf_list);
        cbrfTitle = view.findViewById(R.id.rates_fragment_cbrf_title);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a ProgressActivity; both tasks report progress through this
        // one view.
        ProgressView progress = new ActivityProgressView((ProgressActivity) getActivity());
        // Started after the view exists, so the callbacks can rely on the list fields being set.
        ratesTask = new RatesTask(MyApplication.getInstance().createRequest(), progress, this::onRatesLoaded);
        ratesTask.execute();
        cbrfTask = new CBRFRatesTask(progress, this::onCbrfRatesLoaded);
        cbrfTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a task still RUNNING is cancelled; a pending or finished one is left as it is.
        if (ratesTask != null && ratesTask.getStatus() == AsyncTask.Status.RUNNING) {
            ratesTask.cancel(true);
        }
        if (cbrfTask != null && cbrfTask.getStatus() == AsyncTask.Status.RUNNING) {
            cbrfTask.cancel(true);
        }
    }

    private void onRatesLoaded(TaskResult<List<CurrencyRate>> result) {
        // A result can arrive after the fragment has left its activity; getActivity is then null
        // and nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (result.isSuccess()) {
            bankRatesList.setAdapter(new RateListAdapter(getActivity(), result.getResult()));
        } else {
            showError(result.getMessage());
        }
    }

    private void onCbrfRatesLoaded(TaskResult<CBRates> result) {
        if (getActivity() == null) {
            return;
        }
        // A success with null rates changes nothing: the title and list stay as they were and no
        // error is shown.
        if (result.isSuccess() && result.getResult().getRates() != null) {
            cbrfTitle.setText(getString(R.string.rates_cbrf_title, result.getResult().getRateDate()));
            cbrfRatesList.setAdapter(new CbrfRatesAdapter(getActivity(), result.getResult().getRates()));
        } else if (!result.isSuccess()) {
            showError(result.getMessage());
        }
    }

    private void showError(String message) {
        // At most one error dialog under DialogTags.ERROR: when both loads fail, the second
        // message is dropped while the first dialog is still shown.
        if (getFragmentManager().findFragmentByTag(DialogTags.ERROR) == null) {
            BlockingReasonDialogFactory.createWithMessage(message).show(getFragmentManager(), DialogTags.ERROR);
        }
    }

    /** The bank's rates from the server. */
    static class RatesTask extends AsyncLoadTask<Void, Void, List<CurrencyRate>> {
        RatesTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<CurrencyRate>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<CurrencyRate>> loadInBackground(Void... voids) {
            return new TaskResult<>(bankApi.getCurrencyRates());
        }
    }
}
