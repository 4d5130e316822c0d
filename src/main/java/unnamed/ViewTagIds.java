/*
 * A single static constant, the id resource view_tree_view_model_store_owner, in a class that
 * cannot be instantiated.
 */
package unnamed;

import com.renteto.ibank.lexus.R;

// Written for ViewTagUtils, the copy that tags a view with its view-model store provider under this key.
final class ViewTagIds {
    static final int viewModelStoreProviderTag = R.id.view_tree_view_model_store_owner;

    private ViewTagIds() {
    }
}
