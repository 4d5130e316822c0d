/*
 * Keeps the activity so it can build spinner adapters over a Products set, using the dropdown item
 * layout.
 */
package unnamed;

import android.app.Activity;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.Products;

/**
 * Helper of the main activity for the screens that pick one of the client's products.
 */
public class ProductsProvider {
    private final Activity activity;

    public ProductsProvider(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return spinner of the given products showing each one's balance.
     */
    public PayProductSpinnerAdapter createAdapter(Products products) {
        // Every product from getAll is listed; the stored activity supplies the adapter's context.
        return new PayProductSpinnerAdapter(activity, R.layout.spinner_pay_product_dropdown_item, products.getAll());
    }
}
