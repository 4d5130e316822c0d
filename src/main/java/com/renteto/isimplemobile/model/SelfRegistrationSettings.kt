/*
 * Groups document settings with per-field info; either list is null when absent.
 */
package com.renteto.isimplemobile.model

data class SelfRegistrationSettings constructor(
    var docSettings: List<DocumentSetting>? = null,
    var fieldsInfo: List<SelfRegistrationFieldInfo>? = null
)
