/*
 * Has the same fields as CountryInfo except intName, but in a different order, so positional
 * constructor calls differ between the two.
 */
package com.renteto.isimplemobile.model

data class CountryInfoParam(
    var code: String? = null,
    var name: String? = null,
    var mnemo2: String? = null,
    var mnemo3: String? = null
)
