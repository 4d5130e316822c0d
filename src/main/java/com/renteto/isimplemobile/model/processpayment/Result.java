package com.renteto.isimplemobile.model.processpayment;

/**
 * Enum of results.
 */
public enum Result {
    /**
     * Constant order fixes each ordinal, so reordering changes any value stored or sent as an
     * ordinal.
     */
    SUCCESS,
    FAILURE,
    CONFIRMATION
}
