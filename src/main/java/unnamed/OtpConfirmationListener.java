/*
 * One callback delivers the confirmation data together with the request code, which tells the
 * receiver which request it answers.
 */
package unnamed;

import com.renteto.isimplemobile.model.app.OtpConfirmationData;

/**
 * Receives the token and code chosen on OtpConfirmationFragment, with its target request code.
 */
public interface OtpConfirmationListener {
    void onOtpConfirmationResult(OtpConfirmationData data, int requestCode);
}
