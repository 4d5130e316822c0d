package com.renteto.isimplemobile.model.processpayment;

/**
 * Enum of message type.
 */
public enum MessageType {
    /**
     * Constant order fixes each ordinal, so reordering changes any value stored or sent as an
     * ordinal.
     */
    INFO,
    WARNING,
    ERROR
}
