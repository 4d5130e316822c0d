/*
 * Holds a validity flag, true by default, with an optional message.
 */
package com.renteto.isimplemobile.model

data class ValidationResult(
    var isValid: Boolean = true,
    var message: String? = null
)
