/*
 * Background task that fetches the card reopening reasons from BankApi and wraps the list in a
 * TaskResult; any parameters passed to loadInBackground are ignored.
 */
package unnamed;

import com.renteto.isimplemobile.model.CardReopeningReason;

import java.util.List;

public class CardReopeningReasonsLoader extends AsyncTaskBase<Object, Void, List<CardReopeningReason>> {

    public CardReopeningReasonsLoader(BankApi bankApi,
                                      ProgressView progressView,
                                      OnCompleteListener<List<CardReopeningReason>> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<List<CardReopeningReason>> loadInBackground(Object ... parameters) {
        return new TaskResult<>(bankApi.getCardReopeningReasons());
    }

}
