/*
 * Seven kinds of bank location, with separate Other and Unknown values.
 */
package com.renteto.isimplemobile.model;

public enum BankBranchType {
    Office,
    AddOffice,
    ATM,
    Terminal,
    Agency,
    Other,
    Unknown
}
