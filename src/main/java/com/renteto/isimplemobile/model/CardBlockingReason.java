/*
 * Declares a final subtype of CardActionReason that adds no members.
 */
package com.renteto.isimplemobile.model;

public final class CardBlockingReason extends CardActionReason {
}
