package unnamed;

import com.renteto.isimplemobile.model.transferrur.CorrDirection;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;

public class TransferProductsTask extends AsyncTaskBase<Object, Void, TransferProducts> {
    public TransferProductsTask(BankApi bank, Presenter presenter, OnCompleteListener<TransferProducts> onCompleteListener) {
        super(bank, presenter, onCompleteListener);
    }

    @Override
    protected TaskResult<TransferProducts> doWork(Object... args) {
        TaskResult<TransferProducts> result;
        result = new TaskResult<TransferProducts>(BankDirectory.getTransferProducts((CorrDirection)args[0]));
        return result;
    }
}
