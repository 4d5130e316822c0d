/*
 * Nullable fields, including a nested IdDocument template, all default to null.
 */
package com.renteto.isimplemobile.model

data class SbpSetDefaultBankIdDocument(
    val id: String? = null,
    val sbpRespCode: String? = null,
    val sbpRespDetail: String? = null,
    val template: IdDocument? = null,
)
