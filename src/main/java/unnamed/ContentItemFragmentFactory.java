/*
 * Maps a product to its statement screen, passing only the product's id to
 * ProductStatementFragment.newInstance.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.ContentItem;

/**
 * The statement tab ("Выписка") of a product pager, which ProfileRepository.createContentItemFragment
 * builds: the statement screen of that product.
 */
public class ContentItemFragmentFactory {

    public static Fragment newInstance(ContentItem item) {
        return ProductStatementFragment.newInstance(item.getId());
    }
}
