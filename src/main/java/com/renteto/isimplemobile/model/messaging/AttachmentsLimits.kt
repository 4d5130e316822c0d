/*
 * Holds attachment limits; every field is nullable and starts null.
 */
package com.renteto.isimplemobile.model.messaging

data class AttachmentsLimits(
    var attachLimit: Int? = null,
    var fileSizeUnit: String? = null,
    var maxTotalSize: Int? = null
)
