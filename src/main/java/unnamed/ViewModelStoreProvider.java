/*
 * A single-method contract for objects that hand out an androidx ViewModelStore.
 */
package unnamed;

public interface ViewModelStoreProvider {

    androidx.lifecycle.ViewModelStore getViewModelStore();
}
