package unnamed;

import com.renteto.isimplemobile.model.offer.BankOfferGroup;

import java.util.List;

public class BankOfferGroupsTask extends AsyncTaskBase<Void, Void, List<BankOfferGroup>> {

	public BankOfferGroupsTask(BankApi api, Presenter presenter, OnCompleteListener<List<BankOfferGroup>> onCompleteListener) {
		super(api, presenter, onCompleteListener);
	}

	@Override
	protected TaskResult<List<BankOfferGroup>> doWork(Void... params) {
		TaskResult<List<BankOfferGroup>> taskResult;
		taskResult = new TaskResult<List<BankOfferGroup>>(BankDirectory.getBankOfferGroups());
		return taskResult;
	}
}
