/*
 * Gson-mapped card of another bank, with expireDate parsed through IsoDateAdapter and isOwner read
 * from the JSON key owner.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import com.google.gson.annotations.JsonAdapter
import java.util.Date

data class OtherBankCard(

    var embossedName: String? = null,

    @JsonAdapter(IsoDateAdapter::class)
    var expireDate: Date? = null,

    var id: String? = null,

    var mask: String? = null,

    var name: String? = null,

    @SerializedName("owner")
    var isOwner: Boolean = false,

    var pan: String? = null
)
