/*
 * Holds one row of a credit payment schedule: a pay date plus amount, commission, percent,
 * principal and rest, all as doubles. The class is Serializable, and Gson reads and writes payDate
 * through IsoDateAdapter. The no-argument constructor routes through the mask constructor, which
 * fills every field with its default.
 */
package com.renteto.isimplemobile.model.creditpayment;

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter;

import java.io.Serializable;
import java.util.Date;

import com.google.gson.annotations.JsonAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Credit payment schedule.
 */
public class CreditPaymentSchedule implements Serializable {

    private double amount;
    private double commission;
    @JsonAdapter(IsoDateAdapter.class)
    private Date payDate;
    private double percent;
    private double principal;
    private double rest;

    public CreditPaymentSchedule() {
        // Mask 63 is binary 111111, so all six bits are set and the result is a null date with
        // every amount at 0.0.
        this(null, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 63, null);
    }

    public CreditPaymentSchedule(Date payDate, double amount, double commission, double percent, double principal, double rest) {
        this.payDate = payDate;
        this.amount = amount;
        this.commission = commission;
        this.percent = percent;
        this.principal = principal;
        this.rest = rest;
    }

    public CreditPaymentSchedule(Date date, double amount, double commission, double percent, double principal, double rest, int constructorMarker, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit swaps one argument for its default: 1 for date, 2 for amount, 4 for
        // commission, 8 for percent, 16 for principal and 32 for rest. The trailing marker
        // parameter is never read.
        this((constructorMarker & 1) != 0 ? null : date,
                (constructorMarker & 2) != 0 ? 0.0d : amount,
                (constructorMarker & 4) != 0 ? 0.0d : commission,
                (constructorMarker & 8) != 0 ? 0.0d : percent,
                (constructorMarker & 16) != 0 ? 0.0d : principal,
                (constructorMarker & 32) != 0 ? 0.0d : rest);
    }

    public final double getAmount() {
        return amount;
    }

    public final double getCommission() {
        return commission;
    }

    public final Date getPayDate() {
        return payDate;
    }

    public final double getPercent() {
        return percent;
    }

    public final double getPrincipal() {
        return principal;
    }

    public final double getRest() {
        return rest;
    }

    public final void setAmount(double d) {
        amount = d;
    }

    public final void setCommission(double d) {
        commission = d;
    }

    public final void setPayDate(Date date) {
        payDate = date;
    }

    public final void setPercent(double d) {
        percent = d;
    }

    public final void setPrincipal(double d) {
        principal = d;
    }

    public final void setRest(double d) {
        rest = d;
    }
}
