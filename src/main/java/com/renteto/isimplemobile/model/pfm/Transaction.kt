/*
 * Holds one transaction record that Gson fills from JSON and that can be passed through Java
 * serialization. The date is parsed by IsoDateTimeAdapter, and the JSON key "isTranDebit" is read
 * into tranDebit.
 */
package com.renteto.isimplemobile.model.pfm

import com.renteto.isimplemobile.api.gsonadapter.IsoDateTimeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Fields
 * missing from the JSON keep their defaults: null for objects, 0.0 for the four amounts. A missing
 * amount therefore reads as zero and cannot be told apart from a real zero.
 */
data class Transaction(
        var id: String? = null,
        @JsonAdapter(IsoDateTimeAdapter::class)
        var tranDate: Date? = null,
        var tranCode: String? = null,
        var tranType: String? = null,
        var amount: Double = 0.0,
        var amountCurr: Double = 0.0,
        var amountRur: Double = 0.0,
        var tranAmount: Double = 0.0,
        var tranCurr: String? = null,
        var corrName: String? = null,
        var corrId : String? = null,
        var corrDictName: String? = null,
        var merchantCode: String? = null,
        var countryCode: String? = null,
        var city: String? = null,
        var description: String? = null,
        var address: String? = null,
        var corrImageRef: String? = null,
        var tranStatus: Int? = null,
        var productId: String? = null,
        @SerializedName("isTranDebit")
        var tranDebit: Boolean? = null,
        var datasourceExtRef: String? = null
) : Serializable
