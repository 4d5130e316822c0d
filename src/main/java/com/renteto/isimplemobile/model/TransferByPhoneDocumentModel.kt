/*
 * Holds a transfer-by-phone request, and Gson reads and writes isAgreeRules under the JSON key
 * agreeRules.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

data class TransferByPhoneDocumentModel(
    @SerializedName("agreeRules")
    var isAgreeRules: Boolean = false,
    var accId: String? = null,
    var amount: String? = null,
    var description: String? = null,
    var corrPhone: String? = null,
    var documentId: String? = null,
    var template: Template? = null) {


    /**
     * Replaces any existing template with a new one that has only its name set.
     */
    fun addTemplate(name: String) {
        template = Template()
        template!!.name = name
    }
}
