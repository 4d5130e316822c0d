/*
 * Declares a final subtype of CardActionReason with no members of its own.
 */
package com.renteto.isimplemobile.model;

public final class CardReopeningReason extends CardActionReason {
}
