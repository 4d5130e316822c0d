/*
 * Holds one offer as Gson reads it from JSON, with every property nullable and defaulting to null.
 */
package com.renteto.isimplemobile.model.offer

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON keys cname, descr and fdescr fill name and the two descriptions.
 */
data class BankOffer(
    @field:SerializedName("cname") var name: String? = null,

    var period: String? = null,

    @field:SerializedName("descr") var shortDescription: String? = null,

    @field:SerializedName("fdescr") var fullDescription: String? = null,

    var url: String? = null,

    var image: String? = null
) : Serializable
