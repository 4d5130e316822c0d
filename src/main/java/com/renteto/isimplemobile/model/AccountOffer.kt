/*
 * Holds one account offer as nullable text fields, plus a validity day count and a percent that
 * both default to zero.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class AccountOffer(
    val id: String? = null,
    val code: String? = null,
    val caption: String? = null,
    val description: String? = null,
    val descriptionRef: String? = null,
    val currCode: String? = null,
    val currIsoCode: String? = null,
    val validDay: Int = 0,
    val percentValue: Double = 0.0
): Serializable
