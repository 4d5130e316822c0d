package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

/**
 * Both flags default to false and the rate to zero; SerializedName gives them external names.
 */
data class NDS(

    var id: String? = null,
    var ndsRate: Double = 0.0,
    var ndsTemplate: String? = null,
    @field:SerializedName("ndsInAmount")
    var isNdsInAmount: Boolean = false, // Включить НДС в сумму: Да или Нет.
    @field:SerializedName("ndsNo")
    var isNdsNo: Boolean = false, // Без НДС: Да или Нет.
    var caption: String? = null, // Название НДС
    var description: String? = null
)
