/*
 * Specializes BaseProductFragment for ContentItem; newInstance builds the fragment and puts the
 * item into its argument bundle through the inherited createArguments.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.ContentItem;

public class ContentItemFragment extends BaseProductFragment<ContentItem> {

    public static Fragment newInstance(ContentItem contentItem) {
        Fragment fragment = new ContentItemFragment();
        fragment.setArguments(createArguments(contentItem));
        return fragment;
    }
}
