/*
 * Loads open-deposit parameters in the background for the string passed as the first argument;
 * calling it with no arguments throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import com.renteto.isimplemobile.model.OpenDepositParameters;

public class OpenDepositParametersTask extends AsyncTaskBase<String, Void, OpenDepositParameters> {

	public OpenDepositParametersTask(BankApi bank, ProgressView presenter, OnCompleteListener<OpenDepositParameters> onCompleteListener) {
		super(bank, presenter, onCompleteListener);
	}

	@Override
	protected TaskResult<OpenDepositParameters> loadInBackground(String... params) {
		return new TaskResult<OpenDepositParameters>(bankApi.getOpenContractParameters(params[0]));
	}
}
