package com.renteto.isimplemobile.model.confirmation;

import unnamed.MethodTag;
import unnamed.SerializationControl;

/**
 * Confirm model.
 */
public final class ConfirmModel {

    /**
     * Every field carries the same annotation pair, with the tag naming the wire key; a new field
     * needs both to take part like the others.
     */
    @SerializationControl
    @MethodTag("docId")
    private String docId;

    @SerializationControl
    @MethodTag("result")
    private String result;

    @SerializationControl
    @MethodTag("tokenId")
    private String tokenId;

    @SerializationControl
    @MethodTag("type")
    private String type;


    /**
     * Getters and setters do no checks, so any field may be null when the payload leaves it out.
     */
    public final String getDocId() {
        return docId;
    }

    public final String getResult() {
        return result;
    }

    public final String getTokenId() {
        return tokenId;
    }

    public final String getType() {
        return type;
    }

    public final void setDocId(String str) {
        docId = str;
    }

    public final void setResult(String str) {
        result = str;
    }

    public final void setTokenId(String str) {
        tokenId = str;
    }

    public final void setType(String str) {
        type = str;
    }
}
