package com.renteto.isimplemobile.model;

import unnamed.MethodTag;
import unnamed.SerializationControl;

/**
 * Transfer request; the amount is kept as a string, so no number format is applied here.
 */
public class Best2PayTransferModel {

    @SerializationControl("accId")
    @MethodTag
    private String accId;
    @SerializationControl("amount")
    @MethodTag
    private String amount;
    @SerializationControl("corrAccId")
    @MethodTag
    private String corrAccId;
    @SerializationControl("corrToken")
    @MethodTag
    private String corrToken;
    @SerializationControl("token")
    @MethodTag
    private String token;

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
