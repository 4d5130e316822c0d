/*
 * Holds a date range and a list of product strings. Both dates go through IsoDateAdapter rather
 * than Gson's default Date handling.
 */
package com.renteto.isimplemobile.model.pfm

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import com.google.gson.annotations.JsonAdapter
import java.util.Date

data class Model (
    @field:JsonAdapter(IsoDateAdapter::class)
    var beginDate: Date? = null,

    @field:JsonAdapter(IsoDateAdapter::class)
    var endDate: Date? = null,

    var products: List<String>? = null
)
