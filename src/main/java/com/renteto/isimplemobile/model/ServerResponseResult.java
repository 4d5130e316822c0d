/*
 * The three possible outcomes of a server reply: OK, ERROR or UNKNOWN.
 */
package com.renteto.isimplemobile.model;

public enum ServerResponseResult {
    OK,
    ERROR,
    UNKNOWN
}
