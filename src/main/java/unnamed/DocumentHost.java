/*
 * Two methods supply input, the address and a ProgressView, and three report the result: a
 * message, an address error or a confirmation.
 */
package unnamed;

/**
 * The screen that sends a product's requisites by email, as PaymentLoader sees it: it gives the
 * entered address and a progress view, and shows the outcome.
 */
public interface DocumentHost {
    void showMessage(String message);

    ProgressView createStateListener();

    String getEmail();

    void showEmailError();

    void showSentConfirmation();
}
