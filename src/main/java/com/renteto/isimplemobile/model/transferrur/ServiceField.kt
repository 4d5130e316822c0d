/*
 * Read-only record of nullable caption, name and value strings; changed copies come from copy().
 */
package com.renteto.isimplemobile.model.transferrur

data class ServiceField(
    val caption: String? = null,
    val name: String? = null,
    val value: String? = null
)
