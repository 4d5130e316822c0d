/*
 * Stores a ViewModelStoreProvider on a view under the ViewTagIds.viewModelStoreProviderTag key.
 */
package unnamed;

import android.view.View;

public class ViewTagUtils {

    public static void bindTag(View v, ViewModelStoreProvider mainViewModelStoreProvider){
        v.setTag(ViewTagIds.viewModelStoreProviderTag, mainViewModelStoreProvider);
    }
}
