/*
 * Carries casko pledge data as nullable fields, and Gson parses caskoEndDate through
 * IsoDateAdapter rather than its default date handling.
 */
package com.renteto.isimplemobile.model

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import com.google.gson.annotations.JsonAdapter
import java.util.Date

data class CaskoPledgeInformation(
        var caskoStatus: Int? = null,
        var caskoCompany: String? = null,
        @field:JsonAdapter(IsoDateAdapter::class)
        var caskoEndDate: Date? = null)
