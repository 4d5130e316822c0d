/*
 * Loads a commission in the background: the four values in a CommissionParams go to
 * BankApi.getSelfFreeCommission, and the result is wrapped in a TaskResult for the listener given
 * to the constructor.
 */
package unnamed;

import com.renteto.isimplemobile.model.Commission;

public class CommissionTask extends AsyncLoadTask<CommissionTask.CommissionParams, Void, Commission> {

    public CommissionTask(BankApi api, ProgressView view, OnCompleteListener<Commission> listener) {
        super(api, view, listener);
    }

    @Override
    protected TaskResult<Commission> loadInBackground(CommissionParams... params) {
        // Only params[0] is read, so execute needs at least one CommissionParams; any extra ones
        // are ignored.
        return new TaskResult<>(
                bankApi.getSelfFreeCommission(CommissionParams.getSourceId(params[0]),
                        CommissionParams.getTargetId(params[0]),
                        CommissionParams.getAmount(params[0]),
                        CommissionParams.getRate(params[0])));
    }

    public static class CommissionParams {
        public CommissionParams(String sourceId, String targetId, double amount, double rate) {
            this.sourceId = sourceId;
            this.targetId = targetId;
            this.amount = amount;
            this.rate = rate;
        }

        private String sourceId;
        private String targetId;
        private double amount;
        private double rate;

        /**
         * Static accessors keep the fields private while the enclosing task reads them.
         */
        static String getSourceId(CommissionParams p) {
            return p.sourceId;
        }

        static double getAmount(CommissionParams p) {
            return p.amount;
        }

        static String getTargetId(CommissionParams p) {
            return p.targetId;
        }

        static double getRate(CommissionParams p) {
            return p.rate;
        }
    }
}
