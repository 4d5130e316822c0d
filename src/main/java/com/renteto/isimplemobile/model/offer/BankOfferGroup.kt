package com.renteto.isimplemobile.model.offer

import unnamed.MethodTag

/**
 * Both fields are nullable, so an absent "items" or "pname" key leaves null.
 */
data class BankOfferGroup(
    @field:MethodTag("items") var offers: List<BankOffer>? = null,

    @field:MethodTag("pname") var name: String? = null
)
