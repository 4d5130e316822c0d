/*
 * Three string fields with plain getters and setters; this class neither requires nor validates
 * any of them.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Check request holding id, operation and reference, with the JSON names kept by
 * SerializedName.
 */
public class Best2PayCheckModel {

    /**
     * With the implicit no-argument constructor, any key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("operation")
    @Expose
    private String operation;
    @SerializedName("reference")
    @Expose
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
