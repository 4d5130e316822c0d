package com.renteto.isimplemobile.model;

import unnamed.MethodTag;
import unnamed.SerializationControl;

/**
 * Check request holding id, operation and reference, with the JSON names kept by
 * SerializationControl.
 */
public class Best2PayCheckModel {

    @SerializationControl("id")
    @MethodTag
    private String id;
    @SerializationControl("operation")
    @MethodTag
    private String operation;
    @SerializationControl("reference")
    @MethodTag
    private String reference;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
