/*
 * Holds optional SWIFT account, intermediary and correspondent bank details as a mutable,
 * Serializable data class whose fields all default to null.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class SwiftBankingInformation(
    var beneficiaryAcc: String? = null,
    var intermediaryBank: String? = null,
    var intermediarySwift: String? = null,
    var corrBank: String? = null,
    var corrSwift: String? = null,
    var corrAcc: String? = null
) : Serializable
