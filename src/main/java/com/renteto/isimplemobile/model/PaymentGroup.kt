/*
 * Payment group record, java.io-serializable, with one Gson name mapping.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The field target puts the annotation on the backing field, where Gson reads JSON key enabled
 * into isEnabled.
 */
data class PaymentGroup(@field:SerializedName("enabled")
var isEnabled: Boolean = false,
                        var hoverImage: String? = null,
                        var id: String? = null,
                        var image: String? = null,
                        var name: String? = null,
                        var orderNumber: Int = 0) : Serializable
