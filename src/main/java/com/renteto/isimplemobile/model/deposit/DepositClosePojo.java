/*
 * Holds three nullable strings (id, accNumber and endAccNumber) in a Serializable holder with
 * getters and setters. The no-argument constructor leaves all three null by going through the mask
 * constructor.
 */
package com.renteto.isimplemobile.model.deposit;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Deposit close model.
 */
public final class DepositClosePojo implements Serializable {

    private String accNumber;
    private String endAccNumber;
    private String id;

    public DepositClosePojo() {
        // Mask 7 is binary 111, covering all three bits, so id, accNumber and endAccNumber all
        // start null.
        this(null, null, null, 7, null);
    }

    public DepositClosePojo(String id, String accNumber, String endAccNumber) {
        this.id = id;
        this.accNumber = accNumber;
        this.endAccNumber = endAccNumber;
    }

    /**
     * Bit 1 resets id, bit 2 resets accNumber and bit 4 resets endAccNumber to null. Every default
     * is null, so a set bit only changes the outcome when a non-null value was passed for that
     * slot.
     */
    public DepositClosePojo(String id, String accNumber, String endAccNumber, int constructorMarker, DefaultConstructorMarker defaultConstructorMarker) {
        this((constructorMarker & 1) != 0 ? null : id,
                (constructorMarker & 2) != 0 ? null : accNumber,
                (constructorMarker & 4) != 0 ? null : endAccNumber);
    }

    public final String getAccNumber() {
        return accNumber;
    }

    public final String getEndAccNumber() {
        return endAccNumber;
    }

    public final String getId() {
        return id;
    }

    public final void setAccNumber(String str) {
        accNumber = str;
    }

    public final void setEndAccNumber(String str) {
        endAccNumber = str;
    }

    public final void setId(String str) {
        id = str;
    }
}
