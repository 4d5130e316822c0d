/*
 * Four display modes for a field, from INVISIBLE to MANDATORY.
 */
package com.renteto.isimplemobile.model.processpayment;

/**
 * Display type enum.
 */
public enum DisplayType {
    INVISIBLE,
    READ_ONLY,
    INPUT,
    MANDATORY
}
