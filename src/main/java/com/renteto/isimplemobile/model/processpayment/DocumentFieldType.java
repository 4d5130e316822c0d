/*
 * Ten kinds of value a document field may hold, OTHER first.
 */
package com.renteto.isimplemobile.model.processpayment;

public enum DocumentFieldType {
    OTHER,
    BOOLEAN,
    STRING,
    DATETIME,
    DATE,
    TIME,
    INTEGER,
    LONG,
    DECIMAL,
    MONEY
}
