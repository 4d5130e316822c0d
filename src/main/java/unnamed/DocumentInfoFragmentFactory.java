/*
 * Returns the same DocumentDetailsFragment as DocumentFragmentFactory, so both routes show the
 * document's fields as key/value rows.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.LastDocument;

/**
 * Builds the info screen of a history document that is shown as it is, without reloading.
 */
public class DocumentInfoFragmentFactory {

    public static Fragment newInstance(LastDocument document) {
        return DocumentDetailsFragment.newInstance(document);
    }
}
