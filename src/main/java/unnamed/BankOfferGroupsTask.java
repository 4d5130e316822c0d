/*
 * Fetches the bank offer groups through the inherited bankApi in the background and wraps them in
 * a TaskResult, which the base class passes on to the listener.
 */
package unnamed;

import com.renteto.isimplemobile.model.offer.BankOfferGroup;

import java.util.List;

public class BankOfferGroupsTask extends AsyncTaskBase<Void, Void, List<BankOfferGroup>> {

	public BankOfferGroupsTask(BankApi api, ProgressView presenter, OnCompleteListener<List<BankOfferGroup>> onCompleteListener) {
		super(api, presenter, onCompleteListener);
	}

	@Override
	protected TaskResult<List<BankOfferGroup>> loadInBackground(Void... params) {
		TaskResult<List<BankOfferGroup>> taskResult;
		taskResult = new TaskResult<List<BankOfferGroup>>(bankApi.getBankOfferGroups());
		return taskResult;
	}
}
