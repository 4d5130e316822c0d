package com.renteto.isimplemobile.tasks;

import androidx.annotation.Keep;

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter;

import java.util.Date;

import unnamed.AdapterBinding;
import unnamed.MethodTag;
import unnamed.SerializationControl;

/**
 * Request parameters for cancelling a document, with the document date serialized through
 * IsoDateAdapter.
 */
@Keep public class LexusCancelParams {

    @MethodTag("cause")
    @SerializationControl
    private String cause;

    @MethodTag("cancelDocId")
    @SerializationControl
    private int cancelDocId;

    @MethodTag("docDate")
    @SerializationControl
    @AdapterBinding(IsoDateAdapter.class)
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
