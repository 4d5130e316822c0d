/*
 * A serializable set of filter fields whose setters are named differently from their getters. The
 * boxed amount and day stay null until set, so a reader can tell an unset filter from zero.
 */
package unnamed;

import java.io.Serializable;

/**
 * What the deposit filter dialog asks of an offer: currency, amount, term in days (or any term
 * within an offer's day range), refill ("move"), partial withdrawal ("remove") and where the
 * interest goes. DepositFilterFragment fills it through the setters, DepositOfferFilter applies it
 * to the offer list through the getters.
 */
public class DepositFilterCriteria implements Serializable {
    private String currency;
    /**
     * The setter takes a primitive, so once set, the amount can never be cleared back to null.
     */
    private Double amount;
    /**
     * The same holds for day: null until setDays, never null afterwards.
     */
    private Integer day;
    private boolean dayRange;
    private boolean moveSelected;
    private boolean removeSelected;
    private boolean percentOnAccountSelected;
    private boolean percentOnDepositSelected;
    private boolean interestToDepositSelected;
    private Integer interestPaymentId;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Integer getDay() {
        return day;
    }

    /**
     * Writes day, the field getDay returns, despite the plural name.
     */
    public void setDays(int day) {
        this.day = day;
    }

    public boolean isDayRange() {
        return dayRange;
    }

    /**
     * Writes dayRange, which isDayRange reads back.
     */
    public void setSelectAnyPeriod(boolean dayRange) {
        this.dayRange = dayRange;
    }

    public boolean isMoveSelected() {
        return moveSelected;
    }

    /**
     * Writes moveSelected, which isMoveSelected reads back.
     */
    public void setAllowAdd(boolean moveSelected) {
        this.moveSelected = moveSelected;
    }

    public boolean isRemoveSelected() {
        return removeSelected;
    }

    /**
     * Writes removeSelected, which isRemoveSelected reads back.
     */
    public void setAllowTake(boolean removeSelected) {
        this.removeSelected = removeSelected;
    }

    public boolean isPercentOnAccountSelected() {
        return percentOnAccountSelected;
    }

    /**
     * Writes percentOnAccountSelected, which isPercentOnAccountSelected reads back.
     */
    public void setPayToAccount(boolean percentOnAccountSelected) {
        this.percentOnAccountSelected = percentOnAccountSelected;
    }

    public boolean isPercentOnDepositSelected() {
        return percentOnDepositSelected;
    }

    /**
     * Writes percentOnDepositSelected, which isPercentOnDepositSelected reads back.
     */
    public void setPayToDeposit(boolean percentOnDepositSelected) {
        this.percentOnDepositSelected = percentOnDepositSelected;
    }

    public boolean isInterestToDepositSelected() {
        return interestToDepositSelected;
    }

    public Integer getInterestPaymentId() {
        return interestPaymentId;
    }
}
