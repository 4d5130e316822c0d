/*
 * A card model built on ContentItem. It holds card numbers, a limit, a rate, type and mode codes
 * with their captions, five dates, a grace-period end kept as text, nested credit information,
 * vid, a signature, an expiry and a contract id. Gson reads cardSignature from the JSON key
 * "cardSign" and the dates through adapters. expire is final with no setter, so in code only the
 * constructor sets it.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter;
import com.renteto.isimplemobile.api.gsonadapter.IsoDateTimeAdapter;

import java.util.Date;

import com.google.gson.annotations.JsonAdapter;

public class Card extends ContentItem {

    private String cardNumber;
    private String generalCardNumber;

    /**
     * A Double wrapper that the no-argument constructor sets to null, so unboxing getLimit can
     * throw a NullPointerException.
     */
    private Double limit;

    private String interestRate;
    private String cardType;
    private String cardTypeCaption;
    private String cardMode;
    private String cardModeCaption;

    /**
     * Uses the date-time adapter, so it keeps the time of day; the other four dates use the
     * date-only adapter.
     */
    @JsonAdapter(IsoDateTimeAdapter.class)
    private Date actual;

    @JsonAdapter(IsoDateAdapter.class)
    private Date beginDate;

    @JsonAdapter(IsoDateAdapter.class)
    private Date endDate;

    @JsonAdapter(IsoDateAdapter.class)
    private Date openDate;

    @JsonAdapter(IsoDateAdapter.class)
    private Date closeDate;

    /**
     * A plain String, not a Date, and no adapter applies, so its format is whatever the JSON
     * sends.
     */
    private String gracePeriodEndDate;
    private CreditInformation creditInformation;
    private String vid;

    /**
     * The JSON key "cardSign" differs from the field name; renaming the field leaves the JSON
     * mapping unchanged, but editing the annotation changes the key.
     */
    @SerializedName("cardSign")
    private String cardSignature;

    /**
     * The constructor's parameter exp fills this field; the no-argument constructor leaves it
     * null.
     */
    private final String expire;
    private String contractId;

    /**
     * Nineteen nulls, one for each parameter; the Double limit in third place can take null.
     */
    public Card() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * The parameter order differs from the field order: cardSignature comes ninth, just before the
     * dates, and exp comes eighteenth. Many neighbouring parameters are Strings, so a swapped
     * argument compiles silently.
     */
    public Card(String cardNumber,
                String generalCardNumber,
                Double limit,
                String interestRate,
                String cardType,
                String cardTypeCaption,
                String cardMode,
                String cardModeCaption,
                String cardSignature,
                Date actual,
                Date beginDate,
                Date endDate,
                Date openDate,
                Date closeDate,
                String gracePeriodEndDate,
                CreditInformation creditInformation,
                String vid,
                String exp,
                String contractId) {
        this.cardNumber = cardNumber;
        this.generalCardNumber = generalCardNumber;
        this.limit = limit;
        this.interestRate = interestRate;
        this.cardType = cardType;
        this.cardTypeCaption = cardTypeCaption;
        this.cardMode = cardMode;
        this.cardModeCaption = cardModeCaption;
        this.cardSignature = cardSignature;
        this.actual = actual;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.openDate = openDate;
        this.closeDate = closeDate;
        this.gracePeriodEndDate = gracePeriodEndDate;
        this.creditInformation = creditInformation;
        this.vid = vid;
        this.expire = exp;
        this.contractId = contractId;
    }

    public final Date getActual() {
        return this.actual;
    }

    public final Date getBeginDate() {
        return this.beginDate;
    }

    public final String getCardMode() {
        return this.cardMode;
    }

    public final String getCardModeCaption() {
        return this.cardModeCaption;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final String getCardSignature() {
        return this.cardSignature;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final String getCardTypeCaption() {
        return this.cardTypeCaption;
    }

    public final Date getCloseDate() {
        return this.closeDate;
    }

    public final String getContractId() {
        return this.contractId;
    }

    /**
     * Returns the nested object itself, so changes made through it also change this card.
     */
    public final CreditInformation getCreditInformation() {
        return this.creditInformation;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    /**
     * Returns the value passed to the constructor; no setter exists to change it.
     */
    public final String getExpire() {
        return this.expire;
    }

    public final String getGeneralCardNumber() {
        return this.generalCardNumber;
    }

    public final String getGracePeriodEndDate() {
        return this.gracePeriodEndDate;
    }

    public final String getInterestRate() {
        return this.interestRate;
    }

    /**
     * May be null, as the no-argument constructor shows.
     */
    public final Double getLimit() {
        return this.limit;
    }

    public final Date getOpenDate() {
        return this.openDate;
    }

    public final String getVid() {
        return this.vid;
    }

    public final void setActual(Date value) {
        this.actual = value;
    }

    public final void setBeginDate(Date value) {
        this.beginDate = value;
    }

    public final void setCardMode(String value) {
        this.cardMode = value;
    }

    public final void setCardModeCaption(String value) {
        this.cardModeCaption = value;
    }

    public final void setCardNumber(String value) {
        this.cardNumber = value;
    }

    public final void setCardSignature(String value) {
        this.cardSignature = value;
    }

    public final void setCardType(String value) {
        this.cardType = value;
    }

    public final void setCardTypeCaption(String value) {
        this.cardTypeCaption = value;
    }

    public final void setCloseDate(Date value) {
        this.closeDate = value;
    }

    public final void setContractId(String value) {
        this.contractId = value;
    }

    public final void setCreditInformation(CreditInformation value) {
        this.creditInformation = value;
    }

    public final void setEndDate(Date value) {
        this.endDate = value;
    }

    public final void setGeneralCardNumber(String value) {
        this.generalCardNumber = value;
    }

    public final void setGracePeriodEndDate(String value) {
        this.gracePeriodEndDate = value;
    }

    public final void setInterestRate(String value) {
        this.interestRate = value;
    }

    public final void setLimit(Double value) {
        this.limit = value;
    }

    public final void setOpenDate(Date value) {
        this.openDate = value;
    }

    public final void setVid(String value) {
        this.vid = value;
    }
}
