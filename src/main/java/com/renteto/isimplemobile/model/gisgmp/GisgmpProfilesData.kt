/*
 * Groups GisgmpProfile documents with module, type, id and an autoRequest flag, all defaulted.
 */
package com.renteto.isimplemobile.model.gisgmp

data class GisgmpProfilesData(
    var docModule: String? = null,
    var docType: String? = null,
    var id: String? = null,
    var autoRequest: Boolean = false,

    var docs: List<GisgmpProfile>? = null
)
