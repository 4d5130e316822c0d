/*
 * View contract for confirming a document: the presenter opens the notify, code or token dialog,
 * reads back the entered data, and reports success or an error.
 */
package unnamed;

import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.List;

/**
 * Screen side of ConfirmationPresenter2: shows the code dialogs of a document confirmation and
 * gives back the codes the user entered.
 */
public interface ConfirmationContract {
    /**
     * Supplies a ProgressView for the confirmation requests.
     */
    ProgressView createErrorHandler();

    NotifyConfirmationData getNotifyData();

    KskConfirmationData getKskData();

    OtpConfirmationData getOtpData();

    void showNotifyDialog(String message);

    void showKskDialog(String message);

    void showTokenDialog(List<ConfirmationInfo.Token> tokens, String tokenMessage, String message);

    void showSuccessDialog();

    void showError(String message);
}
