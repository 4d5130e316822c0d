/*
 * Background task that sends a deposit-opening request and then requests confirmation for the
 * returned document id. Both answers go into one Result. Params carries the acceptance flag and
 * the document. Static helpers on both nested classes give package code access to their private
 * fields.
 */
package unnamed;

import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.OpenDepositDocument;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

public class OpenDepositTask extends AsyncLoadTask<OpenDepositTask.Params, Void, OpenDepositTask.Result>
{
	public OpenDepositTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Result> onCompleteListener)
	{
		super(bankApi, progressView, onCompleteListener);
	}
	
	@Override
	protected TaskResult<Result> loadInBackground(Params... params)
	{
		Result result = new Result();
		
		// Only params[0] is read. The second call needs the id returned by the first, so they run
		// in this order.
		result.idDocument = this.bankApi
				.requestOpenDeposit(Params.readDocument(params[0]), Params.readAccepted(params[0]));
		result.confirmationInfo = this.bankApi
				.requestConfirmation(result.idDocument.getId());
		
		return new TaskResult<Result>(result);
	}
	
	/**
	 * Declared as a non-static inner class, so each Result belongs to an enclosing task instance.
	 */
	public class Result
	{
		private IdDocument idDocument;
		private ConfirmationInfo confirmationInfo;
		
		static IdDocument readIdDocument(Result result)
		{
			return result.idDocument;
		}
		
		static void writeConfirmationInfo(Result result, ConfirmationInfo value)
		{
			result.confirmationInfo = value;
		}
		
		static void writeIdDocument(Result result, IdDocument value)
		{
			result.idDocument = value;
		}
		
		public ConfirmationInfo getConfirmationInfo()
		{
			return this.confirmationInfo;
		}
		
		public IdDocument getIdDocument()
		{
			return this.idDocument;
		}
	}
	
	public static class Params
	{
		private boolean accepted;
		private OpenDepositDocument document;
		
		public Params(boolean accepted, OpenDepositDocument document)
		{
			super();
			this.accepted = accepted;
			this.document = document;
		}
		
		static OpenDepositDocument readDocument(Params params)
		{
			return params.document;
		}
		
		static boolean readAccepted(Params params)
		{
			return params.accepted;
		}
	}
}
