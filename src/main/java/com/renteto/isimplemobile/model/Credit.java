/*
 * Extends ContentItem with credit terms: an interest rate, product code and contract id as
 * strings, a CreditInformation and a CreditLoan object, and six dates that Gson reads through
 * IsoDateAdapter. Seven fields have getters and setters; beginDate, creditloan and
 * creditDateTotalDebt are final and have only getters. The constructors follow the Kotlin
 * default-argument pattern: the mask constructor replaces each argument whose bit is set with
 * null, and the no-arg constructor passes a mask with all ten bits set.
 */
package com.renteto.isimplemobile.model;

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.JsonAdapter;

public class Credit extends ContentItem {

    private String interestRate;

    private String productCode;

    private String contractId;

    /**
     * Parsed from and written as a date string by IsoDateAdapter rather than Gson's default Date
     * handling; the other date fields do the same.
     */
    @JsonAdapter(IsoDateAdapter.class)
    private Date openDate;

    @JsonAdapter(IsoDateAdapter.class)
    private Date closeDate;

    @JsonAdapter(IsoDateAdapter.class)
    private Date endDate;

    private CreditInformation creditInformation;

    /**
     * Final with no setter, so after construction only its initial value is visible through the
     * getter.
     */
    @JsonAdapter(IsoDateAdapter.class)
    private final Date beginDate;

    private final CreditLoan creditloan;

    @JsonAdapter(IsoDateAdapter.class)
    private final Date creditDateTotalDebt;

    public final Date getBeginDate() {
        return this.beginDate;
    }

    public final Date getCloseDate() {
        return this.closeDate;
    }

    public final String getContractId() {
        return this.contractId;
    }

    public final Date getCreditDateTotalDebt() {
        return this.creditDateTotalDebt;
    }

    public final CreditInformation getCreditInformation() {
        return this.creditInformation;
    }

    public final CreditLoan getCreditloan() {
        return this.creditloan;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final String getInterestRate() {
        return this.interestRate;
    }

    public final Date getOpenDate() {
        return this.openDate;
    }

    public final String getProductCode() {
        return this.productCode;
    }

    public final void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    public final void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public final void setCreditInformation(CreditInformation creditInformation) {
        this.creditInformation = creditInformation;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public final void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public final void setOpenDate(Date openDate) {
        this.openDate = openDate;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Mask 1023 is 2^10 - 1, which sets all ten bits, so every field starts as null.
     */
    public Credit() {
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    public Credit(String interestRate, String productCode, String contractId, Date openDate, Date closeDate, Date endDate, CreditInformation creditInformation, Date beginDate, CreditLoan creditloan, Date creditDateTotalDebt) {
        // Calls ContentItem's no-arg constructor, so inherited fields such as id and number stay
        // null here.
        super();
        this.interestRate = interestRate;
        this.productCode = productCode;
        this.contractId = contractId;
        this.openDate = openDate;
        this.closeDate = closeDate;
        this.endDate = endDate;
        this.creditInformation = creditInformation;
        this.beginDate = beginDate;
        this.creditloan = creditloan;
        this.creditDateTotalDebt = creditDateTotalDebt;
    }

    /**
     * Bit 1 nulls interestRate, bit 2 productCode, and so on up to bit 512 for
     * creditDateTotalDebt. For example, mask 6 nulls productCode and contractId and keeps the
     * rest. The marker argument is not used.
     */
    public Credit(String interestRate, String productCode, String contractId, Date openDate, Date closeDate, Date endDate, CreditInformation creditInformation, Date beginDate, CreditLoan creditloan, Date creditDateTotalDebt, int mask, DefaultConstructorMarker construct) {
        this((mask & 1) != 0 ? null : interestRate, (mask & 2) != 0 ? null : productCode, (mask & 4) != 0 ? null : contractId, (mask & 8) != 0 ? null : openDate, (mask & 16) != 0 ? null : closeDate, (mask & 32) != 0 ? null : endDate, (mask & 64) != 0 ? null : creditInformation, (mask & 128) != 0 ? null : beginDate, (mask & 256) != 0 ? null : creditloan, (mask & 512) != 0 ? null : creditDateTotalDebt);
    }
}
