package com.renteto.isimplemobile.model.transferbyphone

/**
 * Answer of the SBP check of the client against the blocking lists; errorMsg says why it failed.
 */
data class SbpTerrorCheck(
    var success: Boolean = false,
    var errorMsg: String? = null
)
