/*
 * Pairs a mutable device id with a code string; both default to null.
 */
package com.renteto.isimplemobile.model.app

data class OtpConfirmationData(
    var deviceId: Long? = null,

    var code: String? = null
)
