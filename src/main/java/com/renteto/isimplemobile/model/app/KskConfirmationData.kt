/*
 * Holds one read-only code string, which is null unless given at construction.
 */
package com.renteto.isimplemobile.model.app

data class KskConfirmationData(
    val code: String? = null
)
