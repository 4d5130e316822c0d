/*
 * A background loader that ignores its String arguments and wraps the BankApi's work calendar days
 * in a TaskResult. The progress view and completion listener are handed to AsyncLoadTask.
 */
package unnamed;

import com.renteto.isimplemobile.model.WorkCalendarDay;

import java.util.List;

public class LoadWorkCalendarTask extends AsyncLoadTask<String, Void, List<WorkCalendarDay>> {

    public LoadWorkCalendarTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<WorkCalendarDay>> onCompleteListener)
    {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<List<WorkCalendarDay>> loadInBackground(String... args)
    {
        return new TaskResult<>(bankApi.getWorkCalendarDays());
    }
}
