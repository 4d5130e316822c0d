/*
 * Describes a single statement transaction as read from JSON: docDate is parsed by the ISO
 * universal date-time adapter, and the JSON key "pos" fills position.
 */
package com.renteto.isimplemobile.model

import com.renteto.isimplemobile.api.gsonadapter.IsoUniversalDateTimeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * Serializable, as is the nested Position, so the whole object can go through Java serialization.
 */
data class ProductStatementTransaction(
    var amount: Double = 0.0,
    var charType: String? = null,
    var docNumber: String? = null,
    var counterpartAccountNumber: String? = null,
    var counterpartName: String? = null,
    var details: String? = null,
    var currency: String? = null,
    val status: String? = null,
    val color: String? = null,

    @JsonAdapter(IsoUniversalDateTimeAdapter::class)
    var docDate: Date? = null,

    @SerializedName("pos")
    val position: Position? = null
) : Serializable {

    // Yields "null" when there is no position.
    fun getPositionName(): String {
        // The same text comes back when a position exists but its name is null.
        return position?.name.toString()
    }

    data class Position(
        val name: String? = null
    ) : Serializable
}
