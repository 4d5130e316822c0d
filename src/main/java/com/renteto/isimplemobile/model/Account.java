/*
 * An account model built on ContentItem: a limit, rate, product and contract codes, and five
 * dates, each read and written through final accessors. Gson fills the dates through two adapters:
 * date-only for the begin, end, open and close dates, and date-time for actual. isEmpty replaces
 * the base check with a test on inherited fields only.
 */
package com.renteto.isimplemobile.model;

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter;
import com.renteto.isimplemobile.api.gsonadapter.IsoDateTimeAdapter;

import java.util.Date;

import com.google.gson.annotations.JsonAdapter;
import kotlin.jvm.internal.Intrinsics;

public class Account extends ContentItem {

    /**
     * A primitive, so it defaults to 0.0 and can never be null, unlike the Double limit in Card.
     */
    private double limit;

    private String interestRate;
    private String productCode;
    private String contractId;

    @JsonAdapter(IsoDateAdapter.class)
    private Date beginDate;


    @JsonAdapter(IsoDateAdapter.class)
    private Date endDate;

    /**
     * Uses the date-time adapter, so it keeps the time of day, where the other four dates keep
     * only the date.
     */
    @JsonAdapter(IsoDateTimeAdapter.class)
    private Date actual;

    @JsonAdapter(IsoDateAdapter.class)
    private Date openDate;

    @JsonAdapter(IsoDateAdapter.class)
    private Date closeDate;

    /**
     * Gson can use this no-argument constructor, so any field missing from the JSON keeps these
     * defaults: 0.0 for limit and null for the rest.
     */
    public Account() {
        this(0.0, null, null, null, null, null, null, null, null);
    }

    /**
     * The parameter order follows the field order; the three String parameters sit side by side,
     * so swapping two of them still compiles.
     */
    public Account(double limit,
                   String interestRate,
                   String productCode,
                   String contractId,
                   Date beginDate,
                   Date endDate,
                   Date actual,
                   Date openDate,
                   Date closeDate) {
        this.limit = limit;
        this.interestRate = interestRate;
        this.productCode = productCode;
        this.contractId = contractId;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.actual = actual;
        this.openDate = openDate;
        this.closeDate = closeDate;
    }

    public final Date getActual() {
        return this.actual;
    }

    public final Date getBeginDate() {
        return this.beginDate;
    }

    public final Date getCloseDate() {
        return this.closeDate;
    }

    public final String getContractId() {
        return this.contractId;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final String getInterestRate() {
        return this.interestRate;
    }

    public final double getLimit() {
        return this.limit;
    }

    public final Date getOpenDate() {
        return this.openDate;
    }

    public final String getProductCode() {
        return this.productCode;
    }

    /**
     * An account counts as empty only when info, number and currency all equal "" and the balance
     * is exactly 0; a null text field does not count as empty unless Intrinsics.areEqual treats
     * it that way.
     */
    @Override
    public boolean isEmpty() {
        // For example, info, number and currency all "" with balance 0 gives true, while the same
        // texts with any nonzero balance give false; none of this class's own fields are checked.
        return Intrinsics.areEqual(getInfo(), "")
                && Intrinsics.areEqual(getNumber(), "")
                && Intrinsics.areEqual(getCurrency(), "")
                && getBalance() == 0;
    }

    public final void setActual(Date value) {
        this.actual = value;
    }

    public final void setBeginDate(Date value) {
        this.beginDate = value;
    }

    public final void setCloseDate(Date value) {
        this.closeDate = value;
    }

    public final void setContractId(String value) {
        this.contractId = value;
    }

    public final void setEndDate(Date value) {
        this.endDate = value;
    }

    public final void setInterestRate(String value) {
        this.interestRate = value;
    }

    public final void setLimit(double value) {
        this.limit = value;
    }

    public final void setOpenDate(Date value) {
        this.openDate = value;
    }

    public final void setProductCode(String value) {
        this.productCode = value;
    }
}
