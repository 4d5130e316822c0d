/*
 * Eleven registration values with plain getters and setters; nothing is derived or validated.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Registration data; every field is a nullable string mapped to its JSON name by
 * SerializedName.
 */
public class Best2PayRegModel {

    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * docModule and docType are free strings rather than enums, so any value in the JSON is
     * accepted.
     */
    @SerializedName("docModule")
    @Expose
    private String docModule;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    /**
     * sector, orderId and signature are stored exactly as given; this class neither computes nor
     * checks a signature.
     */
    @SerializedName("sector")
    @Expose
    private String sector;
    @SerializedName("signature")
    @Expose
    private String signature;
    /**
     * token and token2 are independent fields under separate JSON keys, and no code here links
     * them.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("token2")
    @Expose
    private String token2;
    /**
     * A plain string; nothing here parses or validates it as an address.
     */
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * The accessors read and write fields directly, so a setter called after deserialization
     * overwrites the parsed value.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDocModule() {
        return docModule;
    }

    public void setDocModule(String docModule) {
        this.docModule = docModule;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken2() {
        return token2;
    }

    public void setToken2(String token2) {
        this.token2 = token2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
