package com.renteto.isimplemobile.model;

import unnamed.MethodTag;
import unnamed.SerializationControl;

/**
 * Registration data; every field is a nullable string mapped to its JSON name by
 * SerializationControl.
 */
public class Best2PayRegModel {

    @SerializationControl("action")
    @MethodTag
    private String action;
    @SerializationControl("content")
    @MethodTag
    private String content;
    @SerializationControl("docModule")
    @MethodTag
    private String docModule;
    @SerializationControl("docType")
    @MethodTag
    private String docType;
    @SerializationControl("id")
    @MethodTag
    private String id;
    @SerializationControl("orderId")
    @MethodTag
    private String orderId;
    @SerializationControl("sector")
    @MethodTag
    private String sector;
    @SerializationControl("signature")
    @MethodTag
    private String signature;
    @SerializationControl("token")
    @MethodTag
    private String token;
    /**
     * Mapped to a key of its own, separate from token.
     */
    @SerializationControl("token2")
    @MethodTag
    private String token2;
    @SerializationControl("url")
    @MethodTag
    private String url;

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
