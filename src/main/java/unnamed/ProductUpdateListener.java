/*
 * Callback with one method taking the product's new name after saving.
 */
package unnamed;

/**
 * Told the new name of a product once the edit screen has saved it.
 */
public interface ProductUpdateListener {
    void onProductUpdated(String name);
}
