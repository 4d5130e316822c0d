/*
 * Holds the fields of a deposit-opening request as a Gson-mapped bean, with a getter and setter
 * for each field and no logic of its own. It has three parallel groups of account number, card
 * number and card hash: one unprefixed, one prefixed percent and one prefixed end. Alongside them
 * sit the offer id, the amount, the agreement flag and progValidDay. Fields marked with
 * @SerializedName use the JSON keys given there, and the rest are read and written under their own
 * field names.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;

public class OpenDepositDocument {
    /**
     * Read and written in JSON as "accNumber"; the percent and end account fields below follow the
     * same shortened key pattern.
     */
    @SerializedName("accNumber")
    private String accountNumber;
    private double amount;
    private String cardHash;
    private String cardNumber;
    /**
     * The JSON key is "progContrId", so any payload built or parsed by hand must use that name
     * rather than depositOfferId.
     */
    @SerializedName("progContrId")
    private String depositOfferId;
    @SerializedName("endAccNumber")
    private String endAccountNumber;
    private String endCardHash;
    private String endCardNumber;
    private String id;
    /**
     * Stored as a String, not a boolean; isAgreeRules and setAgreeRules pass it through unchanged.
     */
    private String isAgreeRules;
    @SerializedName("percentAccNumber")
    private String percentAccountNumber;
    private String percentCardHash;
    private String percentCardNumber;
    private String progValidDay;

    /**
     * Delegates to the full constructor with every reference null and amount 0.0, giving an empty
     * document that Gson or callers fill through the setters.
     */
    public OpenDepositDocument() {
        this(null, null, null, null, null, null, null, null, null, null, null, 0.0d, null, null);
    }

    /**
     * Argument order differs from field declaration order: id and offer id come first, then the
     * plain, percent and end groups in that order, then amount, agreement flag and progValidDay.
     * Swapping two adjacent String arguments still compiles.
     */
    public OpenDepositDocument(String id, String depositOfferId, String accountNumber, String cardNumber, String cardHash, String percentAccountNumber, String percentCardNumber, String percentCardHash, String endAccountNumber, String endCardNumber, String endCardHash, double amount, String isAgreeRules, String progValidDay) {
        this.id = id;
        this.depositOfferId = depositOfferId;
        this.accountNumber = accountNumber;
        this.cardNumber = cardNumber;
        this.cardHash = cardHash;
        this.percentAccountNumber = percentAccountNumber;
        this.percentCardNumber = percentCardNumber;
        this.percentCardHash = percentCardHash;
        this.endAccountNumber = endAccountNumber;
        this.endCardNumber = endCardNumber;
        this.endCardHash = endCardHash;
        this.amount = amount;
        this.isAgreeRules = isAgreeRules;
        this.progValidDay = progValidDay;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final String getCardHash() {
        return this.cardHash;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final String getDepositOfferId() {
        return this.depositOfferId;
    }

    public final String getEndAccountNumber() {
        return this.endAccountNumber;
    }

    public final String getEndCardHash() {
        return this.endCardHash;
    }

    public final String getEndCardNumber() {
        return this.endCardNumber;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPercentAccountNumber() {
        return this.percentAccountNumber;
    }

    public final String getPercentCardHash() {
        return this.percentCardHash;
    }

    public final String getPercentCardNumber() {
        return this.percentCardNumber;
    }

    public final String getProgValidDay() {
        return this.progValidDay;
    }

    /**
     * Returns the stored String as it is, or null when it was never set, despite the boolean-style
     * name.
     */
    public final String isAgreeRules() {
        return this.isAgreeRules;
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public final void setAgreeRules(String isAgreeRules) {
        this.isAgreeRules = isAgreeRules;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }

    public final void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public final void setDepositOfferId(String depositOfferId) {
        this.depositOfferId = depositOfferId;
    }

    public final void setEndAccountNumber(String endAccountNumber) {
        this.endAccountNumber = endAccountNumber;
    }

    public final void setEndCardHash(String endCardHash) {
        this.endCardHash = endCardHash;
    }

    public final void setEndCardNumber(String endCardNumber) {
        this.endCardNumber = endCardNumber;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPercentAccountNumber(String percentAccountNumber) {
        this.percentAccountNumber = percentAccountNumber;
    }

    public final void setPercentCardHash(String percentCardHash) {
        this.percentCardHash = percentCardHash;
    }

    public final void setPercentCardNumber(String percentCardNumber) {
        this.percentCardNumber = percentCardNumber;
    }

    public final void setProgValidDay(String progValidDay) {
        this.progValidDay = progValidDay;
    }
}
