/*
 * Per-field registration flags; Gson reads JSON keys "required" and "show" into the is-prefixed
 * properties, both defaulting to false.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

data class SelfRegistrationFieldInfo constructor(
    var fieldName: String? = null,
    @field:SerializedName("required")
    var isRequired: Boolean = false,
    @field:SerializedName("show")
    var isShow: Boolean = false
)
