package com.renteto.isimplemobile.model

import unnamed.of1

/**
 * Both flags default to false, so an entry built without them is neither shown nor required.
 */
data class SelfRegistrationFieldInfo constructor(
    var fieldName: String? = null,
    @field:of1("required")
    var isRequired: Boolean = false,
    @field:of1("show")
    var isShow: Boolean = false
)
