/*
 * The methods split into reads (task context, filter dates, schedule), one write (setSchedule) and
 * display calls for updates, errors and toasts.
 */
package unnamed;

import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.util.Date;

/**
 * The credit payment schedule screen as its PaymentDataLoader sees it: progress, the loaded
 * payments, the date filter and messages.
 */
public interface ScreenView {
    ProgressView getTaskContext();

    void onDataUpdated();

    void showPaymentSchedules();

    void showError(String message);

    void updateSchedules();

    void showDateFilters();

    CreditPaymentSchedule getSchedule();

    void setSchedule(CreditPaymentSchedule schedule);

    void showToast(String toast);

    Date parseDateFrom();

    Date parseDateTo();
}
