/*
 * Bundles an IdDocument with its ConfirmationInfo; both fields are mutable and nullable.
 */
package com.renteto.isimplemobile.model.confirmation

import com.renteto.isimplemobile.model.IdDocument

data class ConfirmationData(
    var document: IdDocument? = null,
    var confirmationInfo: ConfirmationInfo? = null
)
