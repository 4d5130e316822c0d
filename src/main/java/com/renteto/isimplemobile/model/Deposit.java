/*
 * Extends ContentItem with deposit terms: rates and percent settings kept as strings, amounts and
 * a limit, prolongation counts and move, remove and auto-prolong flags, and nine dates parsed by
 * the Gson date adapters. Most fields have a getter and a setter. Seven are final and have only
 * getters: amountAvailForDebit, depositPeriodPayPercent, isProlongAuto, rateEarlyTermination, the
 * two partial dates and prcNow. The constructors follow the Kotlin default-argument pattern. The
 * mask constructor swaps each argument whose bit is set for its default, and the no-arg
 * constructor sets all 28 bits.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter;
import com.renteto.isimplemobile.api.gsonadapter.IsoDateTimeAdapter;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.JsonAdapter;

public class Deposit extends ContentItem {
    /**
     * Uses IsoDateTimeAdapter, which keeps a date-time, while every other date here goes through
     * IsoDateAdapter.
     */
    @JsonAdapter(IsoDateTimeAdapter.class)
    private Date actual;
    /**
     * Final and boxed, so it is null when not given and has no setter.
     */
    private final Double amountAvailForDebit;
    @JsonAdapter(IsoDateAdapter.class)
    private Date beginDate;
    @JsonAdapter(IsoDateAdapter.class)
    private Date closeDate;
    private String contractId;
    private String contractNumber;
    private String depositAccPercentActual;
    private String depositChangeInterest;
    private String depositCloseAcc;
    private Integer depositCountProlong;
    private String depositPercentAcc;
    private final String depositPeriodPayPercent;

    /**
     * Read from the key depositIsMove. As a boxed Boolean it is null when the key is absent, which
     * differs from false, so callers that unbox it must check for null first.
     */
    @SerializedName("depositIsMove")
    private Boolean isDepositIsMove;

    @SerializedName("depositIsRemove")
    private Boolean isDepositIsRemove;

    private final Boolean isProlongAuto;

    @JsonAdapter(IsoDateAdapter.class)
    private Date endDate;


    private String interestAmountFact;
    private String interestRate;
    /**
     * Boxed and may be null, unlike minimumAmount, which is a primitive and defaults to 0.0.
     */
    private Double limit;
    private double minimumAmount;
    private String productCode;
    private final String rateEarlyTermination;

    @JsonAdapter(IsoDateAdapter.class)
    private Date openDate;

    /**
     * Kept apart from beginDate, and depositEndDate from endDate; each pair comes from its own
     * JSON key and has its own setter.
     */
    @JsonAdapter(IsoDateAdapter.class)
    private Date depositBeginDate;

    @JsonAdapter(IsoDateAdapter.class)
    private Date depositEndDate;

    /**
     * The partial-date pair is final, so after construction neither date can be changed through
     * this class.
     */
    @JsonAdapter(IsoDateAdapter.class)
    private final Date depositPartialBeginDate;

    @JsonAdapter(IsoDateAdapter.class)
    private final Date depositPartialEndDate;

    private final Integer prcNow;

    /**
     * Returns the date-time that IsoDateTimeAdapter parsed, or null when none was given.
     */
    public final Date getActual() {
        return this.actual;
    }

    public final Double getAmountAvailForDebit() {
        return this.amountAvailForDebit;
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

    public final String getContractNumber() {
        return this.contractNumber;
    }

    public final String getDepositAccPercentActual() {
        return this.depositAccPercentActual;
    }

    public final Date getDepositBeginDate() {
        return this.depositBeginDate;
    }

    public final String getDepositChangeInterest() {
        return this.depositChangeInterest;
    }

    public final String getDepositCloseAcc() {
        return this.depositCloseAcc;
    }

    public final Integer getDepositCountProlong() {
        return this.depositCountProlong;
    }

    public final Date getDepositEndDate() {
        return this.depositEndDate;
    }

    public final Date getDepositPartialBeginDate() {
        return this.depositPartialBeginDate;
    }

    public final Date getDepositPartialEndDate() {
        return this.depositPartialEndDate;
    }

    public final String getDepositPercentAcc() {
        return this.depositPercentAcc;
    }

    public final String getDepositPeriodPayPercent() {
        return this.depositPeriodPayPercent;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final String getInterestAmountFact() {
        return this.interestAmountFact;
    }

    public final String getInterestRate() {
        return this.interestRate;
    }

    public final Double getLimit() {
        return this.limit;
    }

    /**
     * Returns 0.0 both when the value is zero and when it was never set, because the primitive
     * cannot hold null.
     */
    public final double getMinimumAmount() {
        return this.minimumAmount;
    }

    public final Date getOpenDate() {
        return this.openDate;
    }

    public final Integer getPrcNow() {
        return this.prcNow;
    }

    public final String getProductCode() {
        return this.productCode;
    }

    public final String getRateEarlyTermination() {
        return this.rateEarlyTermination;
    }

    /**
     * Each of these three Boolean getters may return null, and unboxing one into a boolean throws
     * NullPointerException in that case.
     */
    public final Boolean isDepositIsMove() {
        return this.isDepositIsMove;
    }

    public final Boolean isDepositIsRemove() {
        return this.isDepositIsRemove;
    }

    public final Boolean isProlongAuto() {
        return this.isProlongAuto;
    }

    /**
     * Setters store the reference they get, so a Date set here and later changed by the caller
     * shows the change through the getter.
     */
    public final void setActual(Date actual) {
        this.actual = actual;
    }

    public final void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public final void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    public final void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public final void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public final void setDepositAccPercentActual(String depositAccPercentActual) {
        this.depositAccPercentActual = depositAccPercentActual;
    }

    public final void setDepositBeginDate(Date depositBeginDate) {
        this.depositBeginDate = depositBeginDate;
    }

    public final void setDepositChangeInterest(String depositChangeInterest) {
        this.depositChangeInterest = depositChangeInterest;
    }

    public final void setDepositCloseAcc(String depositCloseAcc) {
        this.depositCloseAcc = depositCloseAcc;
    }

    public final void setDepositCountProlong(Integer depositCountProlong) {
        this.depositCountProlong = depositCountProlong;
    }

    public final void setDepositEndDate(Date depositEndDate) {
        this.depositEndDate = depositEndDate;
    }

    /**
     * Writes the field read from depositIsMove; passing null returns the flag to its unknown
     * state.
     */
    public final void setDepositIsMove(Boolean isDepositIsMove) {
        this.isDepositIsMove = isDepositIsMove;
    }

    public final void setDepositIsRemove(Boolean isDepositIsRemove) {
        this.isDepositIsRemove = isDepositIsRemove;
    }

    public final void setDepositPercentAcc(String depositPercentAcc) {
        this.depositPercentAcc = depositPercentAcc;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public final void setInterestAmountFact(String interestAmountFact) {
        this.interestAmountFact = interestAmountFact;
    }

    public final void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    /**
     * Accepts null, which getLimit then returns.
     */
    public final void setLimit(Double limit) {
        this.limit = limit;
    }

    /**
     * A primitive, so there is no way to clear it back to unknown; 0.0 is the only default.
     */
    public final void setMinimumAmount(double minimumAmount) {
        this.minimumAmount = minimumAmount;
    }

    public final void setOpenDate(Date openDate) {
        this.openDate = openDate;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Mask 268435455 is 2^28 - 1, which sets all 28 bits. Every boxed field starts null and
     * minimumAmount starts at 0.0.
     */
    public Deposit() {
        this(null, null, null, null, null, null, 0.0d, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 268435455, null);
    }

    public Deposit(Double limit, String depositAccPercentActual, String interestRate, String productCode, String contractId, String contractNumber, double minimumAmount, Boolean isDepositIsMove, Boolean isDepositIsRemove, Boolean isProlongAuto, String depositPeriodPayPercent, String rateEarlyTermination, Double amountAvailForDebit, Date actual, Date openDate, Date closeDate, Date beginDate, Date endDate, Date depositBeginDate, Date depositEndDate, Date depositPartialBeginDate, Date depositPartialEndDate, String depositChangeInterest, String interestAmountFact, Integer depositCountProlong, String depositPercentAcc, String depositCloseAcc, Integer prcNow) {
        // Calls ContentItem's no-arg constructor, so inherited fields such as id, number and
        // balance keep their defaults.
        super();
        // The parameter order differs from the field order, so callers must match arguments by
        // position against this signature, not against the field list.
        this.limit = limit;
        this.depositAccPercentActual = depositAccPercentActual;
        this.interestRate = interestRate;
        this.productCode = productCode;
        this.contractId = contractId;
        this.contractNumber = contractNumber;
        this.minimumAmount = minimumAmount;
        this.isDepositIsMove = isDepositIsMove;
        this.isDepositIsRemove = isDepositIsRemove;
        this.isProlongAuto = isProlongAuto;
        this.depositPeriodPayPercent = depositPeriodPayPercent;
        this.rateEarlyTermination = rateEarlyTermination;
        this.amountAvailForDebit = amountAvailForDebit;
        this.actual = actual;
        this.openDate = openDate;
        this.closeDate = closeDate;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.depositBeginDate = depositBeginDate;
        this.depositEndDate = depositEndDate;
        this.depositPartialBeginDate = depositPartialBeginDate;
        this.depositPartialEndDate = depositPartialEndDate;
        this.depositChangeInterest = depositChangeInterest;
        this.interestAmountFact = interestAmountFact;
        this.depositCountProlong = depositCountProlong;
        this.depositPercentAcc = depositPercentAcc;
        this.depositCloseAcc = depositCloseAcc;
        this.prcNow = prcNow;
    }

    /**
     * Bit 1 covers limit, bit 64 covers minimumAmount (replaced by 0.0, since a primitive cannot
     * be null) and bit 134217728 covers prcNow. Every other bit replaces its argument with null.
     * For example, mask 65 gives limit null and minimumAmount 0.0 and keeps the other arguments.
     * The marker argument is not used.
     */
    public Deposit(Double limit, String depositAccPercentActual, String interestRate, String productCode, String contractId, String contractNumber, double minimumAmount, Boolean isDepositIsMove, Boolean isDepositIsRemove, Boolean isProlongAuto, String depositPeriodPayPercent, String rateEarlyTermination, Double amountAvailForDebit, Date actual, Date openDate, Date closeDate, Date beginDate, Date endDate, Date depositBeginDate, Date depositEndDate, Date depositPartialBeginDate, Date depositPartialEndDate, String depositChangeInterest, String interestAmountFact, Integer depositCountProlong, String depositPercentAcc, String depositCloseAcc, Integer prcNow, int mask, DefaultConstructorMarker construct) {
        this((mask & 1) != 0 ? null : limit, (mask & 2) != 0 ? null : depositAccPercentActual, (mask & 4) != 0 ? null : interestRate, (mask & 8) != 0 ? null : productCode, (mask & 16) != 0 ? null : contractId, (mask & 32) != 0 ? null : contractNumber, (mask & 64) != 0 ? 0.0d : minimumAmount, (mask & 128) != 0 ? null : isDepositIsMove, (mask & 256) != 0 ? null : isDepositIsRemove, (mask & 512) != 0 ? null : isProlongAuto, (mask & 1024) != 0 ? null : depositPeriodPayPercent, (mask & 2048) != 0 ? null : rateEarlyTermination, (mask & 4096) != 0 ? null : amountAvailForDebit, (mask & 8192) != 0 ? null : actual, (mask & 16384) != 0 ? null : openDate, (mask & 32768) != 0 ? null : closeDate, (mask & 65536) != 0 ? null : beginDate, (mask & 131072) != 0 ? null : endDate, (mask & 262144) != 0 ? null : depositBeginDate, (mask & 524288) != 0 ? null : depositEndDate, (mask & 1048576) != 0 ? null : depositPartialBeginDate, (mask & 2097152) != 0 ? null : depositPartialEndDate, (mask & 4194304) != 0 ? null : depositChangeInterest, (mask & 8388608) != 0 ? null : interestAmountFact, (mask & 16777216) != 0 ? null : depositCountProlong, (mask & 33554432) != 0 ? null : depositPercentAcc, (mask & 67108864) != 0 ? null : depositCloseAcc, (mask & 134217728) != 0 ? null : prcNow);
    }
}
