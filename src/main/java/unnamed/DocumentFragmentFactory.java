/*
 * Hands the document straight to DocumentDetailsFragment.newInstance, so it opens in the key/value
 * details screen.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.LastDocument;

/**
 * Builds the screen of a reloaded history document that has no form of its own.
 */
public class DocumentFragmentFactory {

    public static Fragment newInstance(LastDocument document) {
        return DocumentDetailsFragment.newInstance(document);
    }
}
