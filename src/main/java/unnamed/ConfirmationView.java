/*
 * View contract for a confirmation screen that also collects a date range and a product, tells the
 * user when one of them is missing, and shows the user's accounts and email.
 */
package unnamed;

import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.ContentItem;

import java.util.Date;
import java.util.List;

/**
 * Screen side of ConfirmationPresenter: the period and the item chosen, what is loaded about the
 * user, and the code dialogs of the confirmation (ConfirmationContract).
 */
public interface ConfirmationView extends ConfirmationContract {
    /** The progress shown while the presenter's tasks run. */
    ProgressView getContext();

    Date getDateFrom();

    Date getDateTo();

    ContentItem getSelectedItem();

    /**
     * Each of these three tells the user that a required input is missing.
     */
    void showDateFromRequired();

    void showDateToRequired();

    void showItemRequired();

    /** The user's accounts, to choose from. */
    void showDetails(List<Account> details);

    void showEmail(String email);
}
