/*
 * Holds two optional URL strings, one per brand field, both null by default.
 */
package com.renteto.isimplemobile.model

data class KoronaPay(
    var urlToyota: String? = null,
    var urlLexus: String? = null
)
