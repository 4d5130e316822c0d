/*
 * Holds the four string fields of a confirmation (docId, result, tokenId and type), which Gson
 * maps under the same JSON names. Each is a plain nullable value with a getter and a setter.
 */
package com.renteto.isimplemobile.model.confirmation;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Confirm model.
 */
public final class ConfirmModel {

    @Expose
    @SerializedName("docId")
    private String docId;

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("tokenId")
    private String tokenId;

    @Expose
    @SerializedName("type")
    private String type;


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
