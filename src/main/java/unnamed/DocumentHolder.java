/*
 * Holds a DocumentModel created with the holder, plus a boolean flag, and exposes the model's
 * string id as a Long.
 */
package unnamed;

import android.text.TextUtils;

import com.renteto.isimplemobile.model.selftransfer.DocumentModel;

public class DocumentHolder implements DocumentIdProvider {

    private final DocumentModel document = new DocumentModel();
    boolean flag;

    public DocumentHolder() {
    }

    public DocumentModel getDocument() {
        return document;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public Long getId() {
        // Null or empty ids give null; otherwise the text is parsed, so "42" becomes 42L and
        // non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(document.getId())) {
            return Long.parseLong(document.getId());
        }

        return null;
    }
}
