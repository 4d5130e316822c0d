package com.renteto.isimplemobile.model;

/**
 * A bill among the client's products; it carries only the common product fields.
 */
public class Bill extends ContentItem {
}
