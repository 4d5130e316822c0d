/*
 * Pairs a target string with a timeout moment.
 */
package com.renteto.isimplemobile.model.confirmation

import com.google.gson.annotations.JsonAdapter
import com.renteto.isimplemobile.api.gsonadapter.IsoDateTimeAdapter
import java.util.Date

data class BlockingInfo(
    var target: String? = null,

    @JsonAdapter(IsoDateTimeAdapter::class)
    var timeout: Date? = null
)
