/*
 * Groups offers under a name, which Gson reads from the items and pname keys.
 */
package com.renteto.isimplemobile.model.offer

import com.google.gson.annotations.SerializedName

data class BankOfferGroup(
    @field:SerializedName("items") var offers: List<BankOffer>? = null,

    @field:SerializedName("pname") var name: String? = null
)
