package com.renteto.isimplemobile.model.gisgmp

import com.google.gson.annotations.SerializedName

/**
 * isSafePay defaults to FALSE, not null; the field is tagged "safePay" via SerializedName.
 */
data class GisgmpProfile
constructor(var id: String? = null,
            var identityDocType: String? = null,
            var docNumber: String? = null,
            var countryCode: String? = null,
            var name: String? = null,
            var description: String? = null,
            @field:SerializedName("safePay") var isSafePay: Boolean? = java.lang.Boolean.FALSE) {

    // Starts from the defaults, then sets only the identity fields
    constructor(id: String?, identityDocType: String?, docNumber: String?, countryCode: String?, name: String?) : this() {
        // The primary constructor's defaults have already run, so description stays null and
        // isSafePay stays FALSE.
        this.id = id
        this.identityDocType = identityDocType
        this.docNumber = docNumber
        this.countryCode = countryCode
        this.name = name
    }
}
