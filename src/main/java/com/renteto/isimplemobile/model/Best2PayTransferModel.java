/*
 * Transfer data: two account ids, two tokens and an amount, each a string tied to its JSON key by
 * SerializedName, with plain accessors.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Best2PayTransferModel {

    @SerializedName("accId")
    @Expose
    private String accId;
    /**
     * A String, so no numeric parsing or rounding happens here; the amount keeps whatever format
     * the caller sets, such as "100.50".
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("corrAccId")
    @Expose
    private String corrAccId;
    @SerializedName("corrToken")
    @Expose
    private String corrToken;
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Accessors store and return values unchanged; null is allowed for every field.
     */
    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCorrAccId() {
        return corrAccId;
    }

    public void setCorrAccId(String corrAccId) {
        this.corrAccId = corrAccId;
    }

    public String getCorrToken() {
        return corrToken;
    }

    public void setCorrToken(String corrToken) {
        this.corrToken = corrToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
