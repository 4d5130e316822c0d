/*
 * Holds five nullable country text fields, all defaulting to null, so it can be built with no
 * arguments.
 */
package com.renteto.isimplemobile.model

data class CountryInfo(
    var code: String? = null,
    var mnemo2: String? = null,
    var mnemo3: String? = null,
    var name: String? = null,
    var intName: String? = null
)
