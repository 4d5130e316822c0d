/*
 * Gson parameter object for cancelling a document, carrying the cause, the id of the document
 * being cancelled and a document date. @Keep preserves it under code shrinking, so
 * reflection-based serialization still finds the fields.
 */
package com.renteto.isimplemobile.tasks;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import androidx.annotation.Keep;

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter;

import java.util.Date;

import com.google.gson.annotations.JsonAdapter;

@Keep public class LexusCancelParams {

    @SerializedName("cause")
    @Expose
    private String cause;

    @SerializedName("cancelDocId")
    @Expose
    private int cancelDocId;

    /**
     * Serialized and parsed through IsoDateAdapter instead of Gson's default date handling.
     */
    @SerializedName("docDate")
    @Expose
    @JsonAdapter(IsoDateAdapter.class)
    private Date docDate;

    public LexusCancelParams(){}

    public int getCancelDocId() {
        return cancelDocId;
    }

    public String getCause() {
        return cause;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setCancelDocId(int cancelDocId) {
        this.cancelDocId = cancelDocId;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }
}
