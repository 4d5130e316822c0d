/*
 * Background task that fetches products through BankApi and wraps them in a TaskResult. It ignores
 * its String parameters.
 */
package unnamed;

import com.renteto.isimplemobile.model.Products;

public class LoadProductsTask extends AsyncLoadTask<String, Void, Products>
{
	public LoadProductsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Products> onCompleteListener)
	{
		super(bankApi, progressView, onCompleteListener);
	}
	
	@Override
	protected TaskResult<Products> loadInBackground(String[] params)
	{
		Products result = bankApi.getProducts();
		return new TaskResult<Products>(result);
	}
}
