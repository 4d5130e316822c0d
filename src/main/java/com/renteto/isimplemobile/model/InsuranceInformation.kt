/*
 * Holds a nullable insurance status, company and end date; IsoDateAdapter converts the end date
 * when Gson reads or writes it.
 */
package com.renteto.isimplemobile.model

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import java.util.Date
import com.google.gson.annotations.JsonAdapter

data class InsuranceInformation(

    var insuranceLifeStatus: Int? = null,
    var insuranceLifeCompany: String? = null,
    @JsonAdapter(IsoDateAdapter::class)
    var insuranceLifeEndDate: Date? = null

)
