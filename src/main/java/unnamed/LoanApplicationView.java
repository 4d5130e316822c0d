/*
 * Contract for a view of a loan form. Setters fill in the account, credits, amount, rate, limit,
 * period, currency, date and comment, and flags switch the editable, read-only, submitted and
 * visible states. Getters return the calendar days, order number, date and password. It can also
 * show a message of three strings or an EarlyRepaymentDocument, and validate returns a
 * ValidationResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.EarlyRepaymentDocument;
import com.renteto.isimplemobile.model.ValidationResult;
import com.renteto.isimplemobile.model.WorkCalendarDay;

import java.util.Date;
import java.util.List;

public interface LoanApplicationView {
    List<WorkCalendarDay> getCalendarDays();

    String getOrderNumber();

    String getTitle2();

    /** The password typed to confirm the request. */
    String getPassword();

    void refresh();

    void setAccount(Account arg1);

    void setAmount(Double arg1);

    void setComment(String arg1);

    void setCredits(List<Credit> arg1);

    void setCurrency(String arg1);

    void setDate(Date arg1);

    void setEditable(boolean arg1);

    void setLimit(Double arg1);

    void setPeriod(int arg1);

    void setRate(Double arg1);

    void setReadOnly(boolean arg1);

    void setSubmitted(boolean arg1);

    void setVisible(boolean arg1);

    ProgressView getPresenter();

    void showMessage(String arg1, String arg2, String arg3);

    void showDocument(EarlyRepaymentDocument arg1, int arg2);

    boolean isEnabled();

    Date getDate();

    ValidationResult validate();
}
