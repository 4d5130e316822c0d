package com.renteto.isimplemobile.model

import com.google.gson.annotations.JsonAdapter
import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import java.util.Date

/**
 * Gson parses cancelDocDate with IsoDateAdapter instead of its default date format. Every field
 * defaults to null, and the class inherits from LastDocument.
 */
data class CanceledDocumentModel constructor(
    val cancelDocId: String? = null,
    val cancelDocName: String? = null,
    @field:JsonAdapter(IsoDateAdapter::class)
    val cancelDocDate: Date? = null,
    val cause: String? = null
) : LastDocument()
