/*
 * A contract for an item offered for selection, supplying a label, a value and a description as
 * strings.
 */
package com.renteto.isimplemobile.model;

public interface SelectableValue {
    String getDescription();

    String getLabel();

    String getValue();
}
