/*
 * Holds one credit and its payment data, which arrives later through setData, and rebuilds the
 * schedule lists on every call. Each getter copies into a fresh ArrayList and passes it through
 * filterSchedules, so a subclass may trim the list without touching the loaded data. When the data
 * has no currency, the credit's own currency is used instead.
 */
package unnamed;

import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded payment schedule of one credit: paid (real) and planned payments. Subclasses narrow
 * what is shown through filterSchedules.
 */
public class CreditPaymentDataHolder {
    protected final ContentItem credit;
    /**
     * Null until setData is called; until then every list is empty and getCurrency uses the
     * credit.
     */
    private CreditPaymentData data;

    public CreditPaymentDataHolder(ContentItem credit) {
        this.credit = credit;
    }

    public void setData(CreditPaymentData data) {
        this.data = data;
    }

    /** Paid and planned payments together, paid first. */
    public List<CreditPaymentSchedule> getSchedules() {
        List<CreditPaymentSchedule> schedules = new ArrayList<>();
        if (data != null) {
            schedules.addAll(data.getPastSchedules());
            // Future schedules may be null and are then skipped, leaving only the paid ones.
            if (data.getFutureSchedules() != null) {
                schedules.addAll(data.getFutureSchedules());
            }
        }
        return filterSchedules(schedules);
    }

    public List<CreditPaymentSchedule> getRealPayments() {
        return filterSchedules(data != null ? new ArrayList<>(data.getPastSchedules()) : new ArrayList<>());
    }

    public List<CreditPaymentSchedule> getPlannedPayments() {
        return filterSchedules(data != null && data.getFutureSchedules() != null ? new ArrayList<>(data.getFutureSchedules()) : new ArrayList<>());
    }

    /** The schedule's currency, else the credit's. */
    public String getCurrency() {
        return data != null && data.getCurrencyIso() != null ? data.getCurrencyIso() : credit.getCurrency();
    }

    /**
     * The base version returns the list unchanged.
     */
    protected List<CreditPaymentSchedule> filterSchedules(List<CreditPaymentSchedule> schedules) {
        return schedules;
    }
}
