package unnamed;

import com.renteto.isimplemobile.model.LastDocument;

import java.util.List;

/**
 * Receives the result, update, error and end events of a document load, and supplies the
 * progress view to use.
 */
public interface DocumentCallback {
    void onDocumentsLoaded(List<LastDocument> documents);
    void onLoadingFinished();
    void onError(String message);
    ProgressView getPresenter();
    void onDocumentsUpdated(List<LastDocument> updatedDocuments);
}
