package unnamed;

import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;

/**
 * Loads the payment schedule of one credit contract on the task's worker path.
 */
public class ScheduleTask extends AsyncLoadTask<String, Void, CreditPaymentData> {

    public ScheduleTask(BankApi request, ProgressView presenter, OnCompleteListener<CreditPaymentData> onCompleteListener) {
        super(request, presenter, onCompleteListener);
    }

    @Override
    protected TaskResult<CreditPaymentData> loadInBackground(String... numbers) {
        // Only numbers[0] is used; executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return new TaskResult<>(bankApi.getPaymentSchedule(numbers[0]));
    }
}
