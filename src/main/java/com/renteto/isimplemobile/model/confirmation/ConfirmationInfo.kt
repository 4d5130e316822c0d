/*
 * Holds a confirmation challenge read through Gson. The class and its nested Token are
 * Serializable, so any added field needs a serializable type.
 */
package com.renteto.isimplemobile.model.confirmation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON stay null. The JSON key
 * chooseTokenText fills tokenMessage.
 */
data class ConfirmationInfo(
    var attempts: String? = null,
    var leftAttempts: String? = null,
    var text: String? = null,
    var type: ConfirmationType? = null,
    var sysuser: String? = null,
    var userPasswdHashAlg: String? = null,
    var userPasswdSalt: String? = null,
    @field:SerializedName("chooseTokenText")
    var tokenMessage: String? = null,
    var tokens: List<Token>? = null
) : Serializable {

    data class Token(
        val id: Long? = null,
        val serial: String? = null
    ) : Serializable
}
