package unnamed;

import android.app.Activity;

/**
 * Helper of the main activity for the screens that pick one of the client's products.
 */
public class ProductsProvider {
    private final Activity activity;

    public ProductsProvider(Activity activity) {
        this.activity = activity;
    }
}
